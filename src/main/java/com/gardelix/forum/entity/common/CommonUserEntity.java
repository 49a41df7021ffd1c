/*
 * Describes a user by numeric uid, name, avatar, signature, a direct value, badge strings and a
 * UserTagEntity of tags. Every field is private with a plain getter and setter, and there are no
 * checks, so null lists or tags pass through unchanged.
 */
package com.gardelix.forum.entity.common;

import com.gardelix.forum.entity.my.UserTagEntity;

import java.util.List;

public class CommonUserEntity {
    private int uid;
    private String username;
    private String avatar;
    private String signature;
    /**
     * Stored as a raw String; nothing in this class reads or interprets it.
     */
    private String direct;
    /**
     * Null until set; callers must check before iterating.
     */
    private List<String> badges;
    private UserTagEntity tags;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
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

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public List<String> getBadges() {
        return badges;
    }

    public void setBadges(List<String> badges) {
        this.badges = badges;
    }

    public UserTagEntity getTags() {
        return tags;
    }

    public void setTags(UserTagEntity tags) {
        this.tags = tags;
    }
}
