/*
 * Stores a read flag per feed item in the shared preferences, keyed "read_" plus the id's text, so
 * id 42 and "42" share "read_42"; isRead is false until record runs.
 */
package common.forum.app.util;

import common.base.util.prefs.PreferenceHelper;

/**
 * Remembers which feed items the user has opened.
 */
public class ReadRecorder {
    private static final ReadRecorder INSTANCE = new ReadRecorder();

    public static ReadRecorder getInstance() {
        return INSTANCE;
    }

    public void record(Object id) {
        PreferenceHelper.getInstance().putBoolean("read_" + id, true);
    }

    public boolean isRead(Object id) {
        return PreferenceHelper.getInstance().getBoolean("read_" + id, false);
    }
}
