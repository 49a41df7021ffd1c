package app.shared.core.util;

import common.base.util.prefs.PreferenceHelper;

/**
 * Keeps the ids of the users put on the blacklist.
 */
public class BlacklistUtil {
    public static void onBlacklisted(String uid) {
        String ids = PreferenceHelper.getInstance().getString("blacklist", "");
        // The ids are kept comma-separated. The first one is stored alone, and a repeated uid is
        // appended again.
        PreferenceHelper.getInstance().putString("blacklist", ids.isEmpty() ? uid : ids + "," + uid);
    }
}
