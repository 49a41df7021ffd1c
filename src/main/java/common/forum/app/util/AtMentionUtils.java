package common.forum.app.util;

import common.base.log.LogUtil;

/**
 * Opening a chat mini program by its id and path. No mini program host is on the device here, so the request is
 * written to the log.
 */
public class AtMentionUtils {

    /**
     * Opens the login screen.
     */
    public static void goToLogin() {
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
     * Picking a user to @-mention for block `position` at `selectionStart`: the picker answers with an AtSelectEvent.
     * The app has no contact picker screen here, so the request is written to the log.
     */
    public static void startAtUserSelect(android.content.Context context, String position, int selectionStart) {
        LogUtil.d("AtMentionUtils", "at select for block " + position + " at " + selectionStart);
    }

    /** Picking photos/videos (no camera here): the album picker with the caller's extras, answering requestCode. */
    public static void openCamera(android.app.Activity activity, Enum<?> mode, android.os.Bundle bundle, int requestCode) {
        android.content.Intent intent = new android.content.Intent().setClassName(activity, "com.gardelix.forum.activity.photo.PhotoActivity");
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The text written before the picker was opened (its "content" extra), carried on to publishing. */
    public static String getContent(android.app.Activity activity) {
        String content = activity.getIntent().getStringExtra("content");
        return content == null ? "" : content;
    }

    /** Opens the camera screen with the caller's extras, answering requestCode. */
    public static void startCamera(android.app.Activity activity, Enum<?> mode, android.os.Bundle bundle, int requestCode) {
        android.content.Intent intent = new android.content.Intent().setClassName(activity, "com.gardelix.forum.activity.publish.camera.CameraActivity");
        if (bundle != null) intent.putExtras(bundle);
        intent.putExtra("from_type", mode);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openMiniProgram(String gid, String path) {
        LogUtil.d("AtMentionUtils", "open mini program " + gid + " " + path);
    }
}
