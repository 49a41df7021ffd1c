package com.taobao.accs.utl;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the ACCS log (not served): writes tag, text and the key/value arguments to the Android log.
 */
public class ALog {
    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, msg + " " + Arrays.toString(args));
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, msg + " " + Arrays.toString(args));
    }
}
