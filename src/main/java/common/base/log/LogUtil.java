package common.base.log;

import android.util.Log;

/**
 * The app's log: debug and error lines, under the given tag or the app's own.
 */
public class LogUtil {

    /**
     * This is the tag for the one-argument methods.
     */
    public static final String TAG = "forum";

    public static void d(String msg) {
        // String.valueOf turns null into "null", since Log refuses a null message.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void print(String msg) {
        d(msg);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
