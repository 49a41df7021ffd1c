package shared.app.main.record;

import common.base.util.prefs.PreferenceHelper;

/**
 * Which articles (by url) the user has opened, kept in the app's settings.
 */
public class ReadRecordUtils {

    public static boolean isRead(String url) {
        // A null url never counts as read, and markRead ignores it. The key is "read_" + url.
        return url != null && PreferenceHelper.getInstance().getBoolean("read_" + url, false);
    }

    public static void markRead(String url) {
        if (url != null) PreferenceHelper.getInstance().putBoolean("read_" + url, true);
    }
}
