/*
 * Holds one short post of the info flow in public fields with getters: author fields, content,
 * media, likes and replies. Setters cover the like, reply and display-text state that can change
 * after loading. The post and its nested Video, Like and Reply types are Serializable, so the
 * imported types held in attaches, tags and user_tags must be serialisable too for serialisation
 * to succeed. attaches and replies start as empty lists, while badges, tags and likes start null,
 * so callers must handle both cases.
 */
package com.gardelix.forum.entity.infoflowmodule;

import com.gardelix.forum.entity.AttachesEntity;
import com.gardelix.forum.entity.my.UserTagEntity;
import com.gardelix.forum.entity.pai.TopicEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A short post (pai) of the info flow: author, text, images or video, likes and replies; ads share the shape.
 */
public class InfoFlowPaiEntity implements Serializable {
    public int id;
    public int user_id;
    public String nickname;
    public String avatar;
    public List<String> badges;
    public int gender;
    public int u_level;
    public String lv_name;
    public String group_name;
    public String group_color;
    public int vip;
    public int is_join_meet;
    public UserTagEntity user_tags;
    public String content;
    /**
     * textViewContent has a setter but no getter; it is a second text value kept apart from
     * content, which has no setter.
     */
    public String textViewContent;
    public String created_at;
    public String address;
    public String direct;
    public int module_from;
    public List<TopicEntity.DataEntity> tags;
    /**
     * Starts as an empty list, so a post with no attachments gives an empty list rather than null,
     * unless the field is later assigned null.
     */
    public List<AttachesEntity> attaches = new ArrayList<>();
    /**
     * Null unless set, so getVideo then returns null; check it before reading url or time_length.
     */
    public Video video;
    public int like_num;
    public int is_liked;
    /**
     * likes has no initialiser, so unlike replies it stays null until assigned.
     */
    public List<Like> likes;
    public int reply_num;
    /**
     * Starts as an empty, mutable ArrayList, so replies can be appended. reply_num is a separate
     * counter that nothing here keeps in step with the list size.
     */
    public List<Reply> replies = new ArrayList<>();
    public int redpkg;
    public int is_top;
    /**
     * is_ad and show_ad are separate int flags read through their own getters, and nothing here
     * links their values.
     */
    public int is_ad;
    public int show_ad;
    public String store_page;
    public int to_type;
    public int to_id;
    public String to_url;

    public int getId() { return id; }
    public int getUser_id() { return user_id; }
    public String getNickname() { return nickname; }
    public String getAvatar() { return avatar; }
    public List<String> getBadges() { return badges; }
    public int getGender() { return gender; }
    public int getU_level() { return u_level; }
    public String getLv_name() { return lv_name; }
    public String getGroup_name() { return group_name; }
    public String getGroup_color() { return group_color; }
    public int getVip() { return vip; }
    public int getIs_join_meet() { return is_join_meet; }
    public UserTagEntity getUser_tags() { return user_tags; }
    public String getContent() { return content; }
    public void setTextViewContent(String textViewContent) { this.textViewContent = textViewContent; }
    public String getCreated_at() { return created_at; }
    public String getAddress() { return address; }
    public String getDirect() { return direct; }
    public int getModule_from() { return module_from; }
    public List<TopicEntity.DataEntity> getTags() { return tags; }
    public List<AttachesEntity> getAttaches() { return attaches; }
    public Video getVideo() { return video; }
    public int getLike_num() { return like_num; }
    /**
     * like_num and is_liked have separate setters, so changing a like must update both to keep
     * them consistent.
     */
    public void setLike_num(int like_num) { this.like_num = like_num; }
    public int getIs_liked() { return is_liked; }
    public void setIs_liked(int is_liked) { this.is_liked = is_liked; }
    public List<Like> getLikes() { return likes; }
    public int getReply_num() { return reply_num; }
    public void setReply_num(int reply_num) { this.reply_num = reply_num; }
    public List<Reply> getReplies() { return replies; }
    public int getRedpkg() { return redpkg; }
    public int getIs_top() { return is_top; }
    public int getIs_ad() { return is_ad; }
    public int getShow_ad() { return show_ad; }
    public String getStore_page() { return store_page; }
    public int getTo_type() { return to_type; }
    public int getTo_id() { return to_id; }
    public String getTo_url() { return to_url; }

    public static class Video implements Serializable {
        public String url;
        public int time_length;

        public String getUrl() { return url; }
        public int getTime_length() { return time_length; }
    }

    public static class Like implements Serializable {
        public int user_id;
        public String avatar;

        public String getAvatar() { return avatar; }
    }

    /**
     * A reply holds its author and, through reply_user_id and reply_nickname, the user it answers.
     * Its setters cover every field except user_id, so a Reply can be filled in after
     * construction.
     */
    public static class Reply implements Serializable {
        public int id;
        public int user_id;
        public String nickname;
        public int reply_user_id;
        public String reply_nickname;
        public String content;
        public int reward_type;

        /**
         * id has a setter but no getter in Reply, so it is read only through the public field.
         */
        public void setId(int id) { this.id = id; }
        public int getUser_id() { return user_id; }
        public String getNickname() { return nickname; }
        public void setNickname(String nickname) { this.nickname = nickname; }
        public int getReply_user_id() { return reply_user_id; }
        public void setReply_user_id(int reply_user_id) { this.reply_user_id = reply_user_id; }
        public String getReply_nickname() { return reply_nickname; }
        public void setReply_nickname(String reply_nickname) { this.reply_nickname = reply_nickname; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public int getReward_type() { return reward_type; }
        public void setReward_type(int reward_type) { this.reward_type = reward_type; }
    }
}
