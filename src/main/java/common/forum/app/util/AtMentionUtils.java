package common.forum.app.util;

import android.app.AlertDialog;

import com.gardelix.forum.MyApplication;
import com.gardelix.forum.entity.chat.ChatRecentlyEntity;
import com.gardelix.forum.entity.chat.ContactsDetailEntity;

import java.util.ArrayList;
import java.util.List;

import base.forum.app.util.JumpHelper;
import common.base.log.LogUtil;
import lib.forum.app.event.chat.AtSelectEvent;

/**
 * Screens that publishing and chat open: login, links, pai publishing, the @ user picker, the photo picker and camera,
 * and chat mini programs (no mini program host is on the device here, so that request is written to the log).
 */
public class AtMentionUtils {

    /**
     * Opens the login screen.
     */
    public static void goToLogin() {
        // This is the app context, which has no task, so FLAG_ACTIVITY_NEW_TASK is added; without
        // it startActivity from a non-activity context can throw.
        android.content.Context context = common.base.util.AppContextHolder.getContext();
        context.startActivity(new android.content.Intent(context, com.gardelix.forum.activity.LoginActivity.class)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Opens a link in the app (web addresses in the web screen).
     */
    public static void openUrl(android.content.Context context, String url, String title) {
        g.q.a.a0.AppUtils.openDirect(context, url, false);
    }

    public static void goToLogin(android.content.Context context) {
        // No flag is added here, so context must be able to start an activity in its own task (an
        // Activity).
        context.startActivity(new android.content.Intent(context, com.gardelix.forum.activity.LoginActivity.class));
    }

    /**
     * Opens pai publishing, or the login screen first when nobody is logged in.
     */
    public static void startPaiPublish(android.content.Context context) {
        if (!common.base.account.manager.UserManager.getInstance().isLogin()) {
            goToLogin(context);
            return;
        }
        context.startActivity(new android.content.Intent(context, com.gardelix.forum.activity.Pai.PaiPublishActivity.class));
    }

    /**
     * Picking a user to @-mention for block `position` at `selectionStart`: the users the signed-in user chats with one
     * to one (login first), by nickname; the picked one is answered with an AtSelectEvent on the app's bus.
     */
    public static void startAtUserSelect(android.content.Context context, String position, int selectionStart) {
        JumpHelper.recentChats(context, chats -> {
            List<ChatRecentlyEntity> users = new ArrayList<>();
            // Chat type 0 is taken as a one-to-one chat, so group chats are left out.
            for (ChatRecentlyEntity chat : chats) if (chat.getChatType() == 0) users.add(chat);
            // With nobody to pick, a message is shown in place of an empty list.
            if (users.isEmpty()) {
                new AlertDialog.Builder(context).setMessage("Nobody to mention yet: the people you chat with show here").show();
                return;
            }
            String[] names = new String[users.size()];
            for (int i = 0; i < names.length; i++) names[i] = users.get(i).getUserName();
            new AlertDialog.Builder(context).setItems(names, (d, which) -> {
                ContactsDetailEntity user = new ContactsDetailEntity();
                // The uid arrives as text; parseInt throws NumberFormatException when it is not a
                // number.
                user.setUser_id(Integer.parseInt(users.get(which).getUid()));
                user.setNickname(names[which]);
                // position and selectionStart are sent back unchanged, so the editor can insert
                // the mention at the block and cursor that asked.
                MyApplication.getBus().post(new AtSelectEvent(position, selectionStart, user));
            }).show();
        });
    }

    /** Picking photos/videos (no camera here): the album picker with the caller's extras, answering requestCode. */
    public static void openCamera(android.app.Activity activity, Enum<?> mode, android.os.Bundle bundle, int requestCode) {
        // The activity is named by a string, so renaming PhotoActivity is not caught when
        // compiling.
        android.content.Intent intent = new android.content.Intent().setClassName(activity, "com.gardelix.forum.activity.photo.PhotoActivity");
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The text written before the picker was opened (its "content" extra), carried on to publishing. */
    public static String getContent(android.app.Activity activity) {
        String content = activity.getIntent().getStringExtra("content");
        // A missing extra gives an empty string, never null.
        return content == null ? "" : content;
    }

    /** Opens the camera screen with the caller's extras, answering requestCode. */
    public static void startCamera(android.app.Activity activity, Enum<?> mode, android.os.Bundle bundle, int requestCode) {
        // Named by a string like the photo picker, so renaming CameraActivity is not caught when
        // compiling.
        android.content.Intent intent = new android.content.Intent().setClassName(activity, "com.gardelix.forum.activity.publish.camera.CameraActivity");
        // bundle may be null here.
        if (bundle != null) intent.putExtras(bundle);
        // mode travels as a Serializable extra under from_type; every enum is Serializable.
        intent.putExtra("from_type", mode);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openMiniProgram(String gid, String path) {
        // Only logged; nothing is opened.
        LogUtil.d("AtMentionUtils", "open mini program " + gid + " " + path);
    }
}
