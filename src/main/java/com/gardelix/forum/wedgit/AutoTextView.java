/*
 * A ViewFlipper that cycles through the views it is given every 3000 ms, using marquee in and out
 * animations loaded at construction. setViews replaces the children and starts flipping only when
 * there are at least two. setOnViewChangedListener hooks the start of the in-animation and reports
 * the current view each time a flip begins.
 */
package com.gardelix.forum.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.gardelix.forum.R;

import java.util.List;

/**
 * 自定义文本轮播控件
 */
public class AutoTextView extends ViewFlipper {
    public Context context;

    /**
     * These are read only in init, which runs from the constructor while they still hold their
     * initial values. Changing them later does not affect the animations already loaded, so a
     * custom duration never applies as written.
     */
    public boolean customDurationEnabled = false;
    /**
     * setFlipInterval is called with this value only in init. To change the interval later, call
     * setFlipInterval rather than assigning this field.
     */
    public int flipInterval = 3000;
    public int animationDuration = 500;

    /**
     * This is the only constructor, so the view can be built only with an AttributeSet, for
     * example when inflated from XML.
     */
    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;

        setFlipInterval(flipInterval);
        Animation animationIn = AnimationUtils.loadAnimation(this.context, R.anim.anim_marquee_in);
        if (customDurationEnabled) {
            animationIn.setDuration(animationDuration);
        }
        setInAnimation(animationIn);

        Animation anim = AnimationUtils.loadAnimation(this.context, R.anim.anim_marquee_out);
        if (customDurationEnabled) {
            anim.setDuration(animationDuration);
        }
        setOutAnimation(anim);
    }

    public OnViewChangedListener listener;

    public void setOnViewChangedListener(OnViewChangedListener listener) {
        this.listener = listener;
        // The in-animation is created in init, so it exists here. Each call replaces the animation
        // listener, and a null listener would throw at the next flip.
        getInAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                AutoTextView.this.listener.onViewChanged(getCurrentView());
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * A null or empty list leaves the current children and flipping state unchanged.
     */
    public void setViews(List<View> views) {
        if (views == null || views.size() == 0) {
            return;
        }

        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            addView(views.get(i));
        }

        // A single view is shown without flipping, because startFlipping is called only for two or
        // more views.
        if (views.size() > 1) {
            startFlipping();
        }
    }

    /**
     * Called when an in-animation starts, with whatever getCurrentView returns at that moment.
     */
    public interface OnViewChangedListener {
        void onViewChanged(View view);
    }
}
