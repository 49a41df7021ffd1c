package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for a Hyphenate 3.x chat message (not served): id, time, sender, receiver, chat type, a text or image body
 * (getBody() gives the text or the image's path) and the extension attributes, in memory.
 */
public class EMMessage {
    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public enum Type {
        TXT, IMAGE
    }

    private Type type = Type.TXT;
    String msgId = UUID.randomUUID().toString();
    long msgTime = System.currentTimeMillis();
    private String from = "", to = "", body;
    private ChatType chatType = ChatType.Chat;
    final Map<String, Object> attributes = new HashMap<>();

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = new EMMessage();
        message.body = content;
        message.to = to;
        return message;
    }

    /**
     * sendOriginalImage is ignored here, whereas the SDK uses it to choose between sending the
     * original file and a compressed one.
     */
    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String to) {
        EMMessage message = createTxtSendMessage(filePath, to);
        message.type = Type.IMAGE;
        return message;
    }

    public Type getType() {
        return type;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    /**
     * Returns a String here; the SDK's getBody() returns an EMMessageBody object.
     */
    public String getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }

    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    public String getStringAttribute(String name, String defaultValue) {
        Object value = attributes.get(name);
        return value instanceof String ? (String) value : defaultValue;
    }
}
