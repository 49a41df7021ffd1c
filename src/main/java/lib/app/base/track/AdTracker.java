package lib.app.base.track;

import common.base.log.LogUtil;

/**
 * Tracks what is done with cloud ads: each event is written to the log.
 */
public class AdTracker {
    public static void reportClick(String adId) {
        LogUtil.d("AdTracker", "click ad " + adId);
    }
}
