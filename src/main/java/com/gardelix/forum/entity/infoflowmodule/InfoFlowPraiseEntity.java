/*
 * Holds one user's display data for a praise entry: a name, an avatar, a badge list, a
 * UserTagEntity, a signature and a direct string. Every field is public and also has a plain
 * getter and setter, so callers may use either path.
 */
package com.gardelix.forum.entity.infoflowmodule;

import com.gardelix.forum.entity.my.UserTagEntity;

import java.util.List;

public class InfoFlowPraiseEntity {
    public String username;
    public String avatar;
    /**
     * setBadges stores the caller's list itself and getBadges returns that same list, so later
     * changes to it show through; unset, it reads null.
     */
    public List<String> badges;
    public UserTagEntity tags;
    public String signature;
    public String direct;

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
}
