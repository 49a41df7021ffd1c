package shared.app.common.cache;

import common.forum.app.util.ReadRecorder;

/**
 * Which feed entries the user has opened (see ReadRecorder).
 */
public class ViewedRecordCache {
    /**
     * Nothing is stored here; both calls go to ReadRecorder's shared instance.
     */
    public static boolean hasViewed(String id) {
        return ReadRecorder.getInstance().isRead(id);
    }

    public static void markViewed(String id) {
        ReadRecorder.getInstance().record(id);
    }
}
