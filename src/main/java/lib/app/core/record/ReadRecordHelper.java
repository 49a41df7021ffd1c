package lib.app.core.record;

import common.forum.app.util.ReadRecorder;

/**
 * Marks feed items as read (see ReadRecorder).
 */
public class ReadRecordHelper {
    /**
     * Passes the id unchanged to the shared ReadRecorder.
     */
    public static void markRead(Object id) {
        ReadRecorder.getInstance().record(id);
    }
}
