package com.gardelix.forum.wedgit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager of the discover page that its list pages on a timer.
 */
public class HackyViewPager extends ViewPager {
    /**
     * This adds nothing to ViewPager; both constructors pass straight through.
     */
    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
