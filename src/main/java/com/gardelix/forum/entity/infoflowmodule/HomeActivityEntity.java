/*
 * Fields are public with getters only, so values are assigned directly. Unlike
 * home.HomeActivitysEntity.DataEntity, like_num here is an int and can be used in arithmetic
 * without parsing.
 */
package com.gardelix.forum.entity.infoflowmodule;

/**
 * Module 504: one activity entry (cover, category, time, interest count, state) that opens its target.
 */
public class HomeActivityEntity {
    public int id;
    public String name;
    public String time_str;
    public int is_ad;
    public String cover;
    public String category_name;
    public String category_color;
    public int like_num;
    /** 1 running, 2 not started, 3 ended, 4 sign-up closed. */
    public int status;
    /**
     * belong_type and belong_id are separate ints, both 0 when unset, and nothing here links them.
     */
    public int belong_type;
    public int belong_id;
    public String url;
    /**
     * is_skip and direct_url are stored independently; nothing here requires one when the other is
     * set.
     */
    public int is_skip;
    public String direct_url;

    public int getId() { return id; }
    public String getName() { return name; }
    public String getTime_str() { return time_str; }
    public int getIs_ad() { return is_ad; }
    public String getCover() { return cover; }
    public String getCategory_name() { return category_name; }
    public String getCategory_color() { return category_color; }
    public int getLike_num() { return like_num; }
    public int getStatus() { return status; }
    public int getBelong_type() { return belong_type; }
    public int getBelong_id() { return belong_id; }
    public String getUrl() { return url; }
    public int getIs_skip() { return is_skip; }
    public String getDirect_url() { return direct_url; }
}
