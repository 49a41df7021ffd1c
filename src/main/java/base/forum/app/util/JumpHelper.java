package base.forum.app.util;

import android.content.Context;
import android.content.Intent;

import com.gardelix.forum.activity.Chat.ChatActivity;
import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.entity.webview.ShareEntity;

import common.base.account.manager.UserManager;

/**
 * Screens the share sheet opens: the login screen and the chat screen with the shared card.
 */
public class JumpHelper {

    public static void jumpToLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public static void jumpToShareChat(Context context, ShareEntity shareEntity) {
        if (!UserManager.getInstance().isLogin()) {
            jumpToLogin(context);
            return;
        }
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("share_title", shareEntity.getTitle());
        intent.putExtra("share_link", shareEntity.getLink());
        intent.putExtra("share_direct", shareEntity.getDirect());
        context.startActivity(intent);
    }
}
