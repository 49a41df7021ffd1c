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

    void add(EMMessage message) {
        messages.add(message);
    }

    public java.util.List<EMMessage> getAllMessages() {
        return new java.util.ArrayList<>(messages);
    }
}
