/*
 * Holds one process-wide UnreadManager whose count is a cached snapshot. It reads 0 until refresh
 * asks the EMClient chat manager for the total of unread messages, and it changes only when
 * refresh is called.
 */
package core.app.base.chat;

import com.hyphenate.chat.EMClient;

/**
 * The chat sessions' shared state: the unread count over all IM conversations.
 */
public class ChatSessionManager {
    private static final ChatSessionManager instance = new ChatSessionManager();
    private final UnreadManager unreadManager = new UnreadManager();

    public static ChatSessionManager getInstance() {
        return instance;
    }

    public UnreadManager getUnreadManager() {
        return unreadManager;
    }

    public static class UnreadManager {
        private int unreadCount;

        public void refresh() {
            unreadCount = EMClient.getInstance().chatManager().getUnreadMessageCount();
        }

        public int getUnreadCount() {
            return unreadCount;
        }
    }
}
