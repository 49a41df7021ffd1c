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

    /**
     * Box colours of the picture-mix cells, taken in turn.
     */
    public static final java.util.List<Integer> colorMap = java.util.Arrays.asList(com.gardelix.forum.R.color.color_1, com.gardelix.forum.R.color.color_2,
            com.gardelix.forum.R.color.color_3, com.gardelix.forum.R.color.color_4, com.gardelix.forum.R.color.color_5, com.gardelix.forum.R.color.color_6,
            com.gardelix.forum.R.color.color_7, com.gardelix.forum.R.color.color_8);

    /**
     * Backgrounds behind picture covers, taken in turn (as many as placeholderDrawables at most).
     */
    public static final int[] coverBackgrounds = {com.gardelix.forum.R.color.color_1, com.gardelix.forum.R.color.color_2, com.gardelix.forum.R.color.color_3,
            com.gardelix.forum.R.color.color_4, com.gardelix.forum.R.color.color_5, com.gardelix.forum.R.color.color_6, com.gardelix.forum.R.color.color_7};

    /**
     * Holds the network layer's log tag; filtering logcat by it shows only the request and failure
     * lines.
     */
    public static class HttpLog {
        /**
         * Log tag of the network layer's request and failure lines.
         */
        public static final String TAG = "forum_http";
    }
}
