package com.gardelix.forum.util;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Constants shared across the app.
 */
public class StaticUtil {

    /**
     * Placeholders shown while feed images load, one picked at random: eight light tints.
     */
    public static final Drawable[] placeholderDrawables = {
            new ColorDrawable(0xFFF2E6E6), new ColorDrawable(0xFFE6F2E6), new ColorDrawable(0xFFE6E6F2), new ColorDrawable(0xFFF2F2E6),
            new ColorDrawable(0xFFE6F2F2), new ColorDrawable(0xFFF2E6F2), new ColorDrawable(0xFFEDEDED), new ColorDrawable(0xFFF5EBE0)};

    public static class HttpLog {
        /**
         * Log tag of the network layer's request and failure lines.
         */
        public static final String TAG = "forum_http";
    }
}
