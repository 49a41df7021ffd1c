/*
 * Unlike the SDK, adding a message never raises the unread count here; only receive() does, and
 * markAllMessagesAsRead() resets it.
 */
package com.hyphenate.chat;

/**
 * Stand-in for a Hyphenate 3.x conversation (not served): its id, type and unread count, in memory.
 */
public class EMConversation {
    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final String id;
    private final EMConversationType type;
    private int unread;
    private final java.util.List<EMMessage> messages = new java.util.ArrayList<>();

    EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type;
    }

    public String conversationId() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    public void receive() {
        unread++;
    }

    public int getUnreadMsgCount() {
        return unread;
    }

    public void markAllMessagesAsRead() {
        unread = 0;
    }

    /** Keeps the messages in time order. */
    void add(EMMessage message) {
        int i = messages.size();
        while (i > 0 && messages.get(i - 1).getMsgTime() > message.getMsgTime()) i--;
        messages.add(i, message);
    }

    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public java.util.List<EMMessage> getAllMessages() {
        return new java.util.ArrayList<>(messages);
    }
}
