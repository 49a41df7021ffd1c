package com.gardelix.forum.entity.chat;

/**
 * A recent chat to share to: a user (chat type 0) or a group, by its chat id, name and avatar.
 */
public class ChatRecentlyEntity {
    public int chatType;
    /**
     * This holds the chat id of either a user or a group, so read it together with chatType.
     */
    public String uid;
    public String userName;
    public String userAvatar;


    public int getChatType() {
        return chatType;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }
}
