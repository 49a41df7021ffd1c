/*
 * Opens the login screen, or fetches the signed-in user's recent IM conversations and passes them
 * to a caller on the main thread; jumpToShareChat shows ShareChatDialog with that list. When the
 * user is logged out, recentChats opens the login screen instead of fetching. The fetched
 * conversations are filtered, sorted newest first by last message time and turned into
 * ChatRecentlyEntity rows before they are posted to the main looper. On an error the server
 * message is toasted and the answer is never called.
 */
package base.forum.app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.entity.chat.ChatRecentlyEntity;
import com.gardelix.forum.entity.webview.ShareEntity;
import com.gardelix.forum.wedgit.dialog.ShareChatDialog;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import common.base.account.manager.UserManager;

/**
 * Screens the share sheet opens: the login screen, and the dialog that shares the card to the user's recent chats
 * (which the @ picker lists too).
 */
public class JumpHelper {

    public static void jumpToLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public static void jumpToShareChat(final Context context, final ShareEntity shareEntity) {
        // The context must be a FragmentActivity; the cast runs only when the chats arrive.
        recentChats(context, chats -> new ShareChatDialog().showShare(((FragmentActivity) context).getSupportFragmentManager(), chats, shareEntity));
    }

    /**
     * The user's recent chats, answered on the main thread (logged out, the login screen instead): the IM client's
     * conversations, latest first, each named as its last message names it.
     */
    public static void recentChats(final Context context, final Consumer<List<ChatRecentlyEntity>> answer) {
        if (!UserManager.getInstance().isLogin()) {
            jumpToLogin(context);
            return;
        }
        // Posting through this handler runs the answer and the error toast on the main thread,
        // whichever thread the callback arrives on.
        final Handler main = new Handler(Looper.getMainLooper());
        EMClient.getInstance().chatManager().asyncFetchConversationsFromServer(new EMValueCallBack<Map<String, EMConversation>>() {
            @Override
            public void onSuccess(Map<String, EMConversation> conversations) {
                final List<EMConversation> recent = new ArrayList<>();
                for (EMConversation conversation : conversations.values()) {
                    // Conversations without a last message are dropped, and so are chat rooms.
                    // Every kept entry has a last message, which the sort and the loop below rely
                    // on.
                    if (conversation.getLastMessage() != null && conversation.getType() != EMConversation.EMConversationType.ChatRoom) recent.add(conversation);
                }
                // Comparing b before a gives descending order: last-message times 200 and 100 list
                // 200 first.
                recent.sort((a, b) -> Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime()));
                final List<ChatRecentlyEntity> chats = new ArrayList<>();
                for (EMConversation conversation : recent) {
                    EMMessage last = conversation.getLastMessage();
                    boolean group = conversation.getType() == EMConversation.EMConversationType.GroupChat;
                    ChatRecentlyEntity chat = new ChatRecentlyEntity();
                    // 1 marks a group chat and 0 any other kept conversation.
                    chat.chatType = group ? 1 : 0;
                    chat.uid = conversation.conversationId();
                    // A one-to-one conversation's id is the other person's id. When the last
                    // message's sender differs from it, the user sent that message. Example: id
                    // "u2" with the last message from "u1" sets mine to true, so the "to_"
                    // attributes are read. Group chats are never mine.
                    boolean mine = !group && !last.getFrom().equals(chat.uid); // the user's own message names its receiver
                    // If the attribute is missing, the name falls back to the conversation id and
                    // the avatar below to an empty string.
                    chat.userName = last.getStringAttribute(group ? "groupname" : mine ? "to_nickname" : "nickname", chat.uid);
                    chat.userAvatar = last.getStringAttribute(group ? "groupimage" : mine ? "to_avatar" : "avatar", "");
                    chats.add(chat);
                }
                main.post(() -> answer.accept(chats));
            }

            @Override
            public void onError(int error, String errorMsg) {
                main.post(() -> Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show());
            }
        });
    }
}
