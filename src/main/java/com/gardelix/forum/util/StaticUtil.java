package com.gardelix.forum.util;

/**
 * Constants shared across the app.
 */
public class StaticUtil {

    public static class HttpLog {
        /**
         * Log tag of the network layer's request and failure lines.
         */
        public static final String TAG = "forum_http";
    }
}
