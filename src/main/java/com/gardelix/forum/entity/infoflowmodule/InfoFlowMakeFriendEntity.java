/*
 * Holds a make-friend module as a header and a list of user cards, all in public fields with
 * read-only getters and no setters.
 */
package com.gardelix.forum.entity.infoflowmodule;

import java.util.List;

/**
 * Module 218: make-friend cards (avatar, age, height, hot score, hot tag).
 */
public class InfoFlowMakeFriendEntity {
    public String title;
    public int show_title;
    public int desc_status;
    public String desc_content;
    public String direct;
    public List<ItemsBean> items;

    public String getTitle() { return title; }
    public int getShow_title() { return show_title; }
    public int getDesc_status() { return desc_status; }
    public String getDesc_content() { return desc_content; }
    public String getDirect() { return direct; }
    public List<ItemsBean> getItems() { return items; }

    public static class ItemsBean {
        public int id;
        public String user_name;
        public String avatar;
        /** 2: the avatar is a video. */
        public int avatar_type;
        /**
         * age and height are Strings, passed through as sent rather than parsed or range-checked
         * here.
         */
        public String age;
        public String height;
        /**
         * hot_score is a separate number from the hot_tag badge code, and nothing here derives one
         * from the other.
         */
        public int hot_score;
        /** 0 none, 1 super popular, 2 popular. */
        public int hot_tag;
        /**
         * Each card has its own direct, apart from the module-level direct of the header.
         */
        public String direct;

        public int getId() { return id; }
        public String getUser_name() { return user_name; }
        public String getAvatar() { return avatar; }
        public int getAvatar_type() { return avatar_type; }
        public String getAge() { return age; }
        public String getHeight() { return height; }
        public int getHot_score() { return hot_score; }
        public int getHot_tag() { return hot_tag; }
        public String getDirect() { return direct; }
    }
}
