package app.shared.core.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/** Full-screen (hidden status and navigation bars, shown again by a swipe) for an activity, a dialog or a window. */
public class SystemUiUtils {
    public static void applyToActivity(Activity activity) {
        applyToWindow(activity.getWindow());
    }

    public static void applyToDialog(Dialog dialog) {
        // A dialog without a window is left as is.
        if (dialog.getWindow() != null) applyToWindow(dialog.getWindow());
    }

    public static void applyToWindow(Window window) {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.hide(WindowInsetsCompat.Type.systemBars());
        // A swipe shows the bars only for a while; they hide again by themselves.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
