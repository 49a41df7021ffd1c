/*
 * Both maps are keyed by id and guarded by this object's lock; sending and fetching reach the
 * forum server through the app's ApiClient call factory, and a fetched message whose id is already
 * known is skipped. Unlike the SDK, nothing is kept in a local database, so all conversations are
 * gone with the process or after clear().
 */
package com.hyphenate.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.hyphenate.EMValueCallBack;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import common.base.account.manager.UserManager;
import common.base.network.ApiClient;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the Hyphenate 3.x chat manager (not served): the conversations, kept in memory by id; the logged-in
 * user's conversations on the IM server are fetched from the forum server stand-in (im/conversations, the app's
 * client sends it there), and a message sent is handed to it (im/send).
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

    /** Stores a changed message in place of the one with its id (the local store is this memory). */
    public synchronized boolean updateMessage(EMMessage message) {
        if (!messages.containsKey(message.getMsgId())) return false;
        messages.put(message.getMsgId(), message);
        return true;
    }

    /** Sends a message: kept in the conversation with its receiver and handed to the IM server. */
    public synchronized void sendMessage(EMMessage message) {
        messages.put(message.getMsgId(), message);
        getConversation(message.getTo(), type(message), true).add(message);
        JsonObject m = new JsonObject(), attributes = new JsonObject();
        m.addProperty("id", message.getMsgId());
        m.addProperty("from", message.getFrom());
        m.addProperty("to", message.getTo());
        m.addProperty("chat_type", message.getChatType().name());
        m.addProperty("time", message.getMsgTime());
        m.addProperty("body", message.getBody());
        for (Map.Entry<String, Object> a : message.attributes.entrySet()) {
            Object v = a.getValue();
            attributes.add(a.getKey(), v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        m.add("attributes", attributes);
        ApiClient client = ApiClient.getInstance();
        HttpUrl url = client.server.newBuilder().addPathSegments("im/send").build();
        FormBody form = new FormBody.Builder().add("uid", message.getFrom()).add("message", m.toString()).build();
        // A failed send and the server's answer are both ignored here, whereas the SDK reports the
        // outcome through the message's status callback.
        client.retrofit.callFactory().newCall(new Request.Builder().url(url).post(form).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

    /** Keeps a fetched message: in the conversation with the other party (a one-to-one chat) or its group. */
    public synchronized void saveMessage(EMMessage message) {
        messages.put(message.getMsgId(), message);
        // A one-to-one message from anyone other than the current uid is filed under its sender,
        // all else under its receiver: with uid 12, a Chat message from "5" to "12" goes to
        // conversation "5".
        boolean received = message.getChatType() == EMMessage.ChatType.Chat && !message.getFrom().equals("" + UserManager.getInstance().getUid());
        String id = received ? message.getFrom() : message.getTo();
        getConversation(id, type(message), true).add(message);
    }

    synchronized void clear() {
        conversations.clear();
        messages.clear();
    }

    /** Fetches the user's conversations, keeps the messages not known yet and answers all conversations (on the network thread). */
    public void asyncFetchConversationsFromServer(final EMValueCallBack<Map<String, EMConversation>> callback) {
        ApiClient client = ApiClient.getInstance();
        HttpUrl url = client.server.newBuilder().addPathSegments("im/conversations")
                .addQueryParameter("uid", "" + UserManager.getInstance().getUid()).build();
        client.retrofit.callFactory().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
                if (body.get("ret").getAsInt() != 0) {
                    callback.onError(body.get("ret").getAsInt(), body.get("text").getAsString());
                    return;
                }
                for (JsonElement e : body.getAsJsonArray("data")) receive(e.getAsJsonObject());
                callback.onSuccess(getAllConversations());
            }
        });
    }

    private synchronized void receive(JsonObject m) {
        if (messages.containsKey(m.get("id").getAsString())) return;
        EMMessage message = EMMessage.createTxtSendMessage(m.get("body").getAsString(), m.get("to").getAsString());
        message.msgId = m.get("id").getAsString();
        message.msgTime = m.get("time").getAsLong();
        message.setFrom(m.get("from").getAsString());
        message.setChatType(EMMessage.ChatType.valueOf(m.get("chat_type").getAsString()));
        for (Map.Entry<String, JsonElement> a : m.getAsJsonObject("attributes").entrySet()) {
            JsonPrimitive v = a.getValue().getAsJsonPrimitive();
            message.setAttribute(a.getKey(), v.isNumber() ? (Object) v.getAsInt() : v.isBoolean() ? (Object) v.getAsBoolean() : v.getAsString());
        }
        saveMessage(message);
    }

    private static EMConversation.EMConversationType type(EMMessage message) {
        return message.getChatType() == EMMessage.ChatType.Chat ? EMConversation.EMConversationType.Chat
                : message.getChatType() == EMMessage.ChatType.GroupChat ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.ChatRoom;
    }
}
