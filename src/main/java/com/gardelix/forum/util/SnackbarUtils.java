/*
 * Shows a snackbar built through a chained builder and keeps the last one in a static field shared
 * by all builders.
 */
package com.gardelix.forum.util;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** One snackbar at a time over a view: with(view).setMessage(..).setDuration(..).show(), dismiss() hides it. */
public class SnackbarUtils {
    /**
     * Static, so a show() from any builder first hides the snackbar another builder showed.
     */
    private static Snackbar current;
    private final View view;
    private String message = "";
    private int duration = Snackbar.LENGTH_SHORT;

    private SnackbarUtils(View view) {
        this.view = view;
    }

    public static SnackbarUtils with(View view) {
        return new SnackbarUtils(view);
    }

    public SnackbarUtils setMessage(String message) {
        this.message = message;
        return this;
    }

    public SnackbarUtils setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public void show() {
        dismiss();
        current = Snackbar.make(view, message, duration);
        current.show();
    }

    public static void dismiss() {
        if (current != null) current.dismiss();
        // Cleared so that a second dismiss() finds nothing to hide.
        current = null;
    }
}
