package lib.app.core.util;

import android.app.Activity;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.gardelix.forum.R;

/**
 * Gives a screen's status bar the app's dark primary colour.
 */
public class StatusBarHelper {

    public static void apply(Activity activity) {
        // Without this flag the window ignores setStatusBarColor. Both calls need API 21.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.color_primary_dark));
    }
}
