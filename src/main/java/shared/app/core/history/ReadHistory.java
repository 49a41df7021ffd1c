package shared.app.core.history;

import common.base.util.prefs.PreferenceHelper;

/**
 * Which feed entries have been read, kept across starts.
 */
public class ReadHistory {

    public static boolean isRead(String id) {
        // One preference per id, e.g. "read_history_7", false until marked; a null id becomes
        // "read_history_null".
        return PreferenceHelper.getInstance().getBoolean("read_history_" + id, false);
    }

    public static void markRead(String id) {
        PreferenceHelper.getInstance().putBoolean("read_history_" + id, true);
    }
}
