package g.app.core.util;

import common.base.log.LogUtil;

/**
 * Turns the message of a failed request into the code that LoadingView.showFailureByCode shows:
 * 9999 when the network is out of reach, 888 when the answer could not be read, 9998 for any other failure.
 */
public class ErrorMsgUtil {

    public static final int NETWORK_ERROR = 9999;
    public static final int PARSE_ERROR = 888;
    public static final int SERVER_ERROR = 9998;

    public static int getErrorMessage(String message, String url) {
        LogUtil.e("ErrorMsgUtil", url + " failed: " + message);
        // Lower-cased once so the checks below ignore case. A null message matches nothing and
        // gives SERVER_ERROR.
        String text = message == null ? "" : message.toLowerCase();
        // Network words are tested first, so a message containing both "connection" and "json"
        // gives 9999.
        if (text.contains("timeout") || text.contains("timed out") || text.contains("failed to connect")
                || text.contains("unable to resolve host") || text.contains("connection") || text.contains("network")) {
            return NETWORK_ERROR;
        }
        if (text.contains("json") || text.contains("expected") || text.contains("malformed")) {
            return PARSE_ERROR;
        }
        return SERVER_ERROR;
    }
}
