/*
 * Holds one user's entry (id, name, avatar, an active value and a follow flag), each behind plain
 * accessors.
 */
package com.gardelix.forum.entity.pai;

public class PaiActiveEntity {
    private int user_id;
    private String username;
    private String avatar;
    /**
     * active and is_followed are ints that default to 0 when unset, and no range is checked.
     */
    private int active;
    private int is_followed;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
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

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getIs_followed() {
        return is_followed;
    }

    public void setIs_followed(int is_followed) {
        this.is_followed = is_followed;
    }
}
