/*
 * Adds nothing to ViewPager but the two constructors, the framework's and the one used for XML
 * inflation.
 */
package com.gardelix.forum.wedgit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the home top ads.
 */
public class CycleViewPager extends ViewPager {
    public CycleViewPager(Context context) {
        super(context);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
