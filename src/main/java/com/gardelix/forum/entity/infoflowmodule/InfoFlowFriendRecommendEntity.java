/*
 * Holds one recommended user's card data in public fields, with a getter for every field and a
 * single setter, for is_followed, the only value the code lets change after loading.
 */
package com.gardelix.forum.entity.infoflowmodule;

import com.gardelix.forum.entity.my.UserTagEntity;

import java.util.List;

/**
 * Module 122: one recommended user with tags, a count text and up to four pictures.
 */
public class InfoFlowFriendRecommendEntity {
    public int user_id;
    public String user_name;
    public String user_icon;
    public int user_vip;
    public int is_followed;
    public String num_str;
    public UserTagEntity tags;
    public List<String> img;

    public int getUser_id() { return user_id; }
    public String getUser_name() { return user_name; }
    public String getUser_icon() { return user_icon; }
    public int getUser_vip() { return user_vip; }
    public int getIs_followed() { return is_followed; }
    /**
     * Writes the follow flag in place; the getter and the public field read the same value, so
     * either path sees the change.
     */
    public void setIs_followed(int is_followed) { this.is_followed = is_followed; }
    public String getNum_str() { return num_str; }
    public UserTagEntity getTags() { return tags; }
    public List<String> getImg() { return img; }
}
