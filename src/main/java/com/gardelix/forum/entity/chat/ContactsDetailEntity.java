/*
 * Pairs a numeric user id with a nickname; both are private, with plain getters and setters for
 * mapping.
 */
package com.gardelix.forum.entity.chat;

/** A contact picked for an @-mention. */
public class ContactsDetailEntity {
    private int user_id;
    private String nickname;

    public int getUser_id() { return user_id; }
    public void setUser_id(int user_id) { this.user_id = user_id; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
}
