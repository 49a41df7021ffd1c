/*
 * Holds the last screen passed to onActivityResume weakly, so getCurrentActivity returns null once
 * that screen is collected.
 */
package lib.app.core.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Keeps the screen that resumed last. */
public class ActivityUtils {
    private static WeakReference<Activity> current = new WeakReference<>(null);

    public static void onActivityResume(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public static Activity getCurrentActivity() {
        return current.get();
    }
}
