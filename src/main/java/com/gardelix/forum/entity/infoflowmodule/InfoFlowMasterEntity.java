/*
 * Holds a recommended-users module as a header plus user items with read-only getters; the one
 * exception is each item's follow flag, which has a setter.
 */
package com.gardelix.forum.entity.infoflowmodule;

import java.util.List;

/**
 * Module 211: recommended users, each with a follow button.
 */
public class InfoFlowMasterEntity {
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
        public int user_id;
        public String username;
        public String avatar;
        public String direct;
        public int need_login;
        /**
         * follow is a boolean here, unlike the int is_followed of InfoFlowFriendRecommendEntity,
         * and it stays false until set.
         */
        public boolean follow;

        public int getUser_id() { return user_id; }
        public String getUsername() { return username; }
        public String getAvatar() { return avatar; }
        public String getDirect() { return direct; }
        public int getNeed_login() { return need_login; }
        public boolean isFollow() { return follow; }
        /**
         * Changes the follow state in place; the public field and isFollow read the same value.
         */
        public void setFollow(boolean follow) { this.follow = follow; }
    }
}
