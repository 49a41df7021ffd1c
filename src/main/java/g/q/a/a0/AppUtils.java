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
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The status bar height the system reserves, or 0 where it names none.
     */
    public static int getStatusBarHeight(Context context) {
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
        if (direct == null || direct.isEmpty()) {
            return 1;
        }
        Intent intent;
        int result = 0;
        if (needLogin && !UserManager.getInstance().isLogin()) {
            intent = new Intent(context, LoginActivity.class);
            result = 1;
        } else {
            Uri uri = Uri.parse(direct);
            if (direct.startsWith("http")) {
                uri = Uri.parse(context.getString(R.string.app_name_pinyin) + "://webview/?url=" + Uri.encode(direct));
            }
            intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return result;
    }

    public static int openDirect(Context context, String direct, int needLogin) {
        return openDirect(context, direct, needLogin == 1);
    }

    /**
     * Remembers that the item with a "new" badge was opened, so the badge no longer shows.
     */
    public static void markNewItemClicked(int id) {
        common.base.util.prefs.PreferenceHelper.getInstance().putBoolean("new_item_clicked_" + id, true);
    }

    /**
     * Whether the "new" badge of an item was opened before (see markNewItemClicked).
     */
    public static boolean isSubscriptRead(int id) {
        return common.base.util.prefs.PreferenceHelper.getInstance().getBoolean("new_item_clicked_" + id, false);
    }

    private static long lastClickTime = Long.MIN_VALUE / 2;

    /**
     * True for a tap that follows the previous one within half a second, which the caller then ignores.
     */
    public static boolean isFastDoubleClick() {
        long now = android.os.SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /**
     * Opens the target of an ad or a promoted item: its address (url) like a feed link.
     */
    public static void jumpToTarget(Context context, int toType, String toId, String name, String url, int needLogin, String extra) {
        openDirect(context, url, needLogin);
    }

    /**
     * Plays a video in the player screen.
     */
    public static void playVideo(Context context, String url, boolean showLongClickDialog) {
        Intent intent = new Intent(context, com.gardelix.forum.activity.Pai.VideoPlayActivity.class);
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
        return common.base.util.AppContextHolder.getContext().getResources().getDimension(resId);
    }
}
