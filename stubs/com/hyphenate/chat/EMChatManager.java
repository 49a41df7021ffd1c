package com.hyphenate.chat;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Hyphenate 3.x chat manager (not served): the conversations, kept in memory by id.
 */
public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final Map<String, EMMessage> messages = new LinkedHashMap<>();

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversations.put(id, conversation = new EMConversation(id, type));
        }
        return conversation;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    public synchronized int getUnreadMessageCount() {
        int n = 0;
        for (EMConversation c : conversations.values()) n += c.getUnreadMsgCount();
        return n;
    }

    public synchronized EMMessage getMessage(String id) {
        return messages.get(id);
    }

    /** Sends a message: kept in the conversation with its receiver. */
    public synchronized void sendMessage(EMMessage message) {
        messages.put(message.getMsgId(), message);
        getConversation(message.getTo(), type(message), true).add(message);
    }

    /** Keeps a received message: in the conversation with its sender (a one-to-one chat) or its group. */
    public synchronized void saveMessage(EMMessage message) {
        messages.put(message.getMsgId(), message);
        String id = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
        getConversation(id, type(message), true).add(message);
    }

    private static EMConversation.EMConversationType type(EMMessage message) {
        return message.getChatType() == EMMessage.ChatType.Chat ? EMConversation.EMConversationType.Chat
                : message.getChatType() == EMMessage.ChatType.GroupChat ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.ChatRoom;
    }
}
