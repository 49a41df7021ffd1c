package lib.statusbar.immersive;

import android.app.Activity;
import android.graphics.Color;

import androidx.core.view.WindowCompat;

/**
 * Lays an activity's content under a transparent status bar.
 */
public class ImmersiveHelper {
    public static void apply(Activity activity) {
        // A null activity is ignored.
        if (activity == null) return;
        // Content now draws under the status bar, so views must add their own top inset.
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
