/*
 * Models a friends page in four parts: ext, holding the tab list and the selected tab; head and
 * top lists whose element types declare no fields; and a feed of items. Each FeedBean pairs an int
 * line and type with a DataBean describing one user, which also carries tags and badges. Every
 * field is public with a matching getter and setter. Lists stay null until assigned, so callers
 * must check for null before iterating.
 */
package com.gardelix.forum.entity;

import com.gardelix.forum.entity.my.UserTagEntity;

import java.util.List;

public class MyFriendsEntity {
    public ExtBean ext;
    /**
     * HeadBean and TopBean declare no fields, so each element of head or top carries nothing
     * beyond its place in the list; only the list's size says anything.
     */
    public List<HeadBean> head;
    public List<TopBean> top;
    public List<FeedBean> feed;

    public ExtBean getExt() {
        return ext;
    }

    public void setExt(ExtBean ext) {
        this.ext = ext;
    }

    public List<HeadBean> getHead() {
        return head;
    }

    public void setHead(List<HeadBean> head) {
        this.head = head;
    }

    public List<TopBean> getTop() {
        return top;
    }

    public void setTop(List<TopBean> top) {
        this.top = top;
    }

    public List<FeedBean> getFeed() {
        return feed;
    }

    public void setFeed(List<FeedBean> feed) {
        this.feed = feed;
    }

    public static class ExtBean {
        /**
         * tab_id : 1
         * tabs : [{"tab_id":1,"tab_name":"好友动态"},{"tab_id":2,"tab_name":"热门贴"}]
         */

        public int tab_id;
        /**
         * The tab_id above names one of these entries by its own tab_id; in the sample shown, 1
         * matches the tab named 好友动态.
         */
        public List<TabBean> tabs;

        public int getTab_id() {
            return tab_id;
        }

        public void setTab_id(int tab_id) {
            this.tab_id = tab_id;
        }

        public List<TabBean> getTabs() {
            return tabs;
        }

        public void setTabs(List<TabBean> tabs) {
            this.tabs = tabs;
        }
    }

    /**
     * One entry of ExtBean.tabs, matched to the selected tab through tab_id.
     */
    public static class TabBean {
        /**
         * tab_id : 1
         * tab_name : 好友动态
         */

        public int tab_id;
        public String tab_name;

        public int getTab_id() {
            return tab_id;
        }

        public void setTab_id(int tab_id) {
            this.tab_id = tab_id;
        }

        public String getTab_name() {
            return tab_name;
        }

        public void setTab_name(String tab_name) {
            this.tab_name = tab_name;
        }
    }

    /**
     * An empty type: instances exist only as list elements and hold no data.
     */
    public static class HeadBean {

    }

    public static class TopBean {

    }

    /**
     * line and type are plain ints with no values defined here; data is null until set, so callers
     * check it before reading the user fields.
     */
    public static class FeedBean {

        public int line;
        public int type;
        public DataBean data;

        public int getLine() {
            return line;
        }

        public void setLine(int line) {
            this.line = line;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }
    }

    public static class DataBean {

        /**
         * uid and user_id are both Strings, and nothing here ties one to the other, so a caller
         * must read the one its source fills.
         */
        public String uid;
        public String user_id;
        /**
         * show_name and username are kept separately; neither getter falls back to the other when
         * one is null.
         */
        public String show_name;
        public String username;
        public String avatar;
        public int gender;
        public String signature;
        public int is_followed;
        public String direct;
        public int is_vip;
        /**
         * tags and badges stay null until assigned, so code that renders them must check for null
         * first.
         */
        public UserTagEntity tags;
        public List<String> badges;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getShow_name() {
            return show_name;
        }

        public void setShow_name(String show_name) {
            this.show_name = show_name;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public int getIs_followed() {
            return is_followed;
        }

        public void setIs_followed(int is_followed) {
            this.is_followed = is_followed;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public UserTagEntity getTags() {
            return tags;
        }

        public void setTags(UserTagEntity tags) {
            this.tags = tags;
        }

        public List<String> getBadges() {
            return badges;
        }

        public void setBadges(List<String> badges) {
            this.badges = badges;
        }

    }
}
