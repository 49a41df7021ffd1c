package common.forum.core.history;

import common.forum.app.util.ReadRecorder;

/**
 * Marks feed entries as read (see ReadRecorder).
 */
public class ReadStateHelper {
    /**
     * Writes the same record as ReadRecorder.record: the "read_" key of the id's text.
     */
    public static void markRead(Object id) {
        ReadRecorder.getInstance().record(id);
    }
}
