/*
 * Scales the image about its centre from full size to 130% and back, 400 ms each way. A repeat
 * count of 5 with REVERSE gives six legs, which is three pulses in 2.4 s, ending at normal size.
 * The method overloads View.startAnimation, and the call inside goes to that one-argument version.
 */
package com.gardelix.forum.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * The "double tap to like" guide: a heart that pulses a few times.
 */
public class VideoLikeHintView extends ImageView {

    public VideoLikeHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(400);
        pulse.setRepeatCount(5);
        pulse.setRepeatMode(Animation.REVERSE);
        startAnimation(pulse);
    }
}
