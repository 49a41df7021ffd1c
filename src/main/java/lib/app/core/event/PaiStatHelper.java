package lib.app.core.event;

import common.base.log.LogUtil;

/**
 * Usage statistics of pai posts: each event is written to the log.
 */
public class PaiStatHelper {
    /**
     * Writes one debug log line per share under the tag "Statistics".
     */
    public static void reportShare(int paiId) {
        LogUtil.d("Statistics", "pai share " + paiId);
    }
}
