package g.q.a.a0;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.LoginActivity;

import common.base.account.manager.UserManager;

/**
 * Screen measures and unit conversion.
 */
public class AppUtils {

    public static int dip2px(Context context, float dp) {
        // Rounds half up. For example, 11 dp at density 1.5 is 16.5, and adding 0.5 truncates to
        // 17 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The status bar height the system reserves, or 0 where it names none.
     */
    public static int px2dp(Context context, float px) {
        // Pixels to dp, rounded. For example, 17 px at density 1.5 is 11.33, and adding 0.5
        // truncates to 11.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform names no such dimen, hence the id > 0 test.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The height of the area the app may draw in, without the system's bars.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Opens a link of the feed: an app link (scheme app_name_pinyin) by the activity that claims it, a web address in
     * the web screen; a link that needs login opens the login screen when nobody is logged in. Returns 0 when the link
     * was opened, 1 otherwise.
     */
    public static int openDirect(Context context, String direct, boolean needLogin) {
        // A null or empty link opens nothing and reports 1.
        if (direct == null || direct.isEmpty()) {
            return 1;
        }
        Intent intent;
        int result = 0;
        // The login redirect still returns 1, because the link itself was not opened.
        if (needLogin && !UserManager.getInstance().isLogin()) {
            intent = new Intent(context, LoginActivity.class);
            result = 1;
        } else {
            Uri uri = Uri.parse(direct);
            // Any link starting with "http", including https, is carried whole in the app's
            // webview link, appended as is.
            if (direct.startsWith("http")) {
                uri = Uri.parse(context.getString(R.string.app_name_pinyin) + "://webview/?url=" + direct);
            }
            // setPackage limits the match to this app's own activities. If none claims the uri,
            // startActivity throws ActivityNotFoundException.
            intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        }
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return result;
    }

    /**
     * True when someone is logged in; otherwise opens the login screen (told where it came from) and returns false.
     */
    public static boolean checkLogin(Context context, int from) {
        if (UserManager.getInstance().isLogin()) {
            return true;
        }
        // The login screen reads the "from" extra to know where the request came from.
        Intent intent = new Intent(context, LoginActivity.class).putExtra("from", from);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }

    /**
     * A string resource of the app.
     */
    public static String getString(int resId) {
        return common.base.util.AppContextHolder.getContext().getString(resId);
    }

    /** A boolean resource of the app. */
    public static boolean getBoolean(int resId) {
        return com.gardelix.forum.MyApplication.mContext.getResources().getBoolean(resId);
    }

    /** Deletes the files and folders inside dir, keeping dir. */
    public static void clearDirectory(String dir) {
        // listFiles gives null when dir is missing or is not a folder. Nothing is deleted then.
        java.io.File[] children = new java.io.File(dir).listFiles();
        if (children != null) for (java.io.File child : children) common.forum.app.util.DirUtils.deleteDir(child);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Opens what an activity entry belongs to: its app link (directUrl) when it has one, else its web address.
     */
    public static void jumpByBelongType(Context context, int belongType, String belongId, String jumpUrl, String url, int isSkip, String directUrl) {
        // Only directUrl and url decide the target. An empty directUrl counts as none.
        openDirect(context, directUrl != null && !directUrl.isEmpty() ? directUrl : url, false);
    }

    public static int openDirect(Context context, String direct, int needLogin) {
        // Only 1 means login is needed. Any other value, such as 0 or 2, opens without the check.
        return openDirect(context, direct, needLogin == 1);
    }

    /**
     * Remembers that the item with a "new" badge was opened, so the badge no longer shows.
     */
    public static void markNewItemClicked(int id) {
        // The id is part of the key, so each item's badge is remembered separately.
        // isSubscriptRead reads the same key.
        common.base.util.prefs.PreferenceHelper.getInstance().putBoolean("new_item_clicked_" + id, true);
    }

    /**
     * Whether the "new" badge of an item was opened before (see markNewItemClicked).
     */
    public static boolean isSubscriptRead(int id) {
        return common.base.util.prefs.PreferenceHelper.getInstance().getBoolean("new_item_clicked_" + id, false);
    }

    /** Makes a folder (with its parents) when missing. */
    public static void ensureDir(String dir) {
        // The result of mkdirs is ignored. It is false both when the folder already exists and
        // when it cannot be made.
        new java.io.File(dir).mkdirs();
    }

    /**
     * Starts far in the past so the first tap is never fast. Half of MIN_VALUE keeps now -
     * lastClickTime from overflowing.
     */
    private static long lastClickTime = Long.MIN_VALUE / 2;

    /**
     * True for a tap that follows the previous one within half a second, which the caller then ignores.
     */
    public static boolean isFastDoubleClick() {
        // elapsedRealtime only moves forward and is not affected by wall-clock changes.
        long now = android.os.SystemClock.elapsedRealtime();
        // Taps at 1000 ms and 1400 ms: the second is fast (400 < 500). A third at 2000 ms is not
        // (600). Every call moves the reference time.
        boolean fast = now >= lastClickTime && now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /**
     * Opens the target of an ad or a promoted item: its address (url) like a feed link.
     */
    public static void jumpToTarget(Context context, int toType, String toId, String name, String url, int needLogin, String extra) {
        // Only url and needLogin decide the outcome, and needLogin 1 asks for login first.
        openDirect(context, url, needLogin);
    }

    /**
     * Opens an item of a list by its target: its app link (directUrl) when it has one, else its address. True when opened.
     */
    public static boolean jumpByType(Context context, int toType, int toId, String title, String url, int position, int isSkip, String directUrl) {
        // True only when openDirect returned 0, so a missing link counts as not opened.
        return openDirect(context, directUrl != null && !directUrl.isEmpty() ? directUrl : url, false) == 0;
    }

    /**
     * Plays a video in the player screen.
     */
    public static void playVideo(Context context, String url, boolean showLongClickDialog) {
        Intent intent = new Intent(context, com.gardelix.forum.activity.Pai.VideoPlayActivity.class);
        // The player screen reads these extra keys.
        intent.putExtra("video_path", url);
        intent.putExtra("show_long_click_dialog", showLongClickDialog);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A dimension resource of the app in pixels.
     */
    public static float getDimension(int resId) {
        // getDimension gives the scaled pixel value as an unrounded float.
        return common.base.util.AppContextHolder.getContext().getResources().getDimension(resId);
    }
}
