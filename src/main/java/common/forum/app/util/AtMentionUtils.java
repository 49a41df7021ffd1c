package common.forum.app.util;

import common.base.log.LogUtil;

/**
 * Opening a chat mini program by its id and path. No mini program host is on the device here, so the request is
 * written to the log.
 */
public class AtMentionUtils {

    public static void openMiniProgram(String gid, String path) {
        LogUtil.d("AtMentionUtils", "open mini program " + gid + " " + path);
    }
}
