package lib.base.app.history;

import common.base.util.prefs.PreferenceHelper;

/**
 * Remembers which feed items were opened, so they are drawn as read.
 */
public class ReadHistoryHelper {
    public static boolean isRead(String id) {
        // Each id gets its own preference key: id 42 uses "read_42". An id never marked reads
        // false.
        return PreferenceHelper.getInstance().getBoolean("read_" + id, false);
    }

    public static void markRead(String id) {
        PreferenceHelper.getInstance().putBoolean("read_" + id, true);
    }
}
