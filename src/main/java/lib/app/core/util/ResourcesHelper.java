package lib.app.core.util;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Keeps the app's text at its designed size whatever font scale the system is set to.
 */
public class ResourcesHelper {

    public static void reset(Resources resources) {
        Configuration config = resources.getConfiguration();
        // Rewrites only when needed. A scale of 1.3 is set back to 1.0, so 16sp text draws at 16dp
        // again.
        if (config.fontScale != 1.0f) {
            config.fontScale = 1.0f;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }
}
