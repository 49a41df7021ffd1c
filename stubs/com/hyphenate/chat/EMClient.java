package com.hyphenate.chat;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Hyphenate IM client 3.x (not served): one instance, keeping the push token sent per app id and the
 * conversations in memory (chatManager()).
 */
public class EMClient {
    private static final EMClient instance = new EMClient();
    public final Map<String, String> hmsPushTokens = new LinkedHashMap<>();
    private final EMChatManager chatManager = new EMChatManager();

    public static EMClient getInstance() {
        return instance;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    /** The IM user leaves: the conversations kept in memory are dropped, and with unbindToken the push tokens. */
    public int logout(boolean unbindToken) {
        chatManager.clear();
        if (unbindToken) hmsPushTokens.clear();
        return 0;
    }

    public void sendHMSPushTokenToServer(String appId, String token) {
        hmsPushTokens.put(appId, token);
    }
}
