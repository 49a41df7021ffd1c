/*
 * Holds one reply's ids, author names, content, creation time and type, plus CommonUserEntity
 * objects for its author and for the user replied to.
 */
package com.gardelix.forum.entity.pai.newpai;

import java.io.Serializable;

/**
 * One reply to a pai post.
 */
public class PaiReplyEntity implements Serializable {
    private int id;
    private int pai_id;
    private int user_id;
    private String nickname;
    private String avatar;
    private String content;
    /**
     * reply_nickname is a separate string from to_user, and nothing here keeps the two in step.
     */
    private String reply_nickname;
    private String created_at;
    /**
     * type, user and to_user have getters but no setters, so code outside this class can read them
     * but cannot set them through methods.
     */
    private int type;
    /**
     * A reply holding non-null users serializes only if CommonUserEntity is serializable too;
     * otherwise Java serialization throws NotSerializableException.
     */
    private com.gardelix.forum.entity.common.CommonUserEntity user;
    private com.gardelix.forum.entity.common.CommonUserEntity to_user;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getPai_id() { return pai_id; }
    public void setPai_id(int pai_id) { this.pai_id = pai_id; }
    public int getUser_id() { return user_id; }
    public void setUser_id(int user_id) { this.user_id = user_id; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getReply_nickname() { return reply_nickname; }
    public void setReply_nickname(String reply_nickname) { this.reply_nickname = reply_nickname; }
    public String getCreated_at() { return created_at; }
    public void setCreated_at(String created_at) { this.created_at = created_at; }
    public int getType() { return type; }
    public com.gardelix.forum.entity.common.CommonUserEntity getUser() { return user; }
    public com.gardelix.forum.entity.common.CommonUserEntity getTo_user() { return to_user; }
}
