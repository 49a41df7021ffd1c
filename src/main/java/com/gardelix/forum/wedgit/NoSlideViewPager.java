package com.gardelix.forum.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that pages only when told to (tabs), never by a swipe.
 */
public class NoSlideViewPager extends ViewPager {

    public NoSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The pager never intercepts, so every touch goes to the children.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // No swipe is consumed, so only setCurrentItem changes the page.
        return false;
    }
}
