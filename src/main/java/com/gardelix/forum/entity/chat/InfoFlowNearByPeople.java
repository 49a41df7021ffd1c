/*
 * Holds one nearby user as public fields with read-only getters. There are no setters, so values
 * come from direct field writes or a JSON mapper.
 */
package com.gardelix.forum.entity.chat;

import com.gardelix.forum.entity.my.UserTagEntity;

import java.util.List;

/**
 * Module 117: one nearby user (avatar with badges, tags, signature, last time and distance).
 */
public class InfoFlowNearByPeople {
    public int user_id;
    public String username;
    public String avatar;
    public List<String> badges;
    public UserTagEntity tags;
    public String signature;
    /**
     * Both this and near_distance are display strings from the server; no time or distance
     * arithmetic happens in this class.
     */
    public String near_last_time;
    public String near_distance;

    public int getUser_id() { return user_id; }
    public String getUsername() { return username; }
    public String getAvatar() { return avatar; }
    public List<String> getBadges() { return badges; }
    public UserTagEntity getTags() { return tags; }
    public String getSignature() { return signature; }
    public String getNear_last_time() { return near_last_time; }
    public String getNear_distance() { return near_distance; }
}
