package com.gardelix.forum.activity.Forum.explosion;

import android.app.Activity;
import android.view.View;

/** Plays the "explode" of a deleted thumbnail: the view shrinks and fades out (about 450 ms). */
public class ExplosionField {
    private final Activity activity;

    public ExplosionField(Activity activity) {
        this.activity = activity;
    }

    public void explode(final View view) {
        view.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(450).withEndAction(new Runnable() {
            @Override
            public void run() {
                // After the fade the view gets back its full size and opacity, so it shows
                // normally again if it stays on screen or is reused.
                view.setScaleX(1f);
                view.setScaleY(1f);
                view.setAlpha(1f);
            }
        }).start();
    }
}
