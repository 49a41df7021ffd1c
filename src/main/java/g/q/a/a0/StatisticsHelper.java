/*
 * Usage events of the feed are turned into log lines. Each static method joins its arguments into
 * one text and writes it at debug level under the shared tag; none keeps state or depends on call
 * order.
 */
package g.q.a.a0;

import common.base.log.LogUtil;

/**
 * Usage statistics of the feed: each event is written to the log.
 */
public class StatisticsHelper {
    private static final String TAG = "Statistics";

    public static void trackModuleShow(int moduleType, Object trackData, int position) {
        LogUtil.d(TAG, "module show " + moduleType + " " + trackData + " at " + position);
    }

    public static void reportClick(int moduleType, int itemType, int position, Object id) {
        LogUtil.d(TAG, "click " + moduleType + "/" + itemType + " at " + position + " id " + id);
    }

    /**
     * Only detail goes into the line, through string concatenation, so a null detail prints as
     * null.
     */
    public static void reportContentDetail(android.content.Context context, Object detail) {
        LogUtil.d(TAG, "content detail " + detail);
    }

    public static void reportAdClick(android.content.Context context, int adType, String position, String adId) {
        LogUtil.d(TAG, "ad click " + adType + " at " + position + " id " + adId);
    }

    public static void reportAdDetail(int adId, String position, Object detail) {
        LogUtil.d(TAG, "ad detail " + detail + " at " + position + " id " + adId);
    }
}
