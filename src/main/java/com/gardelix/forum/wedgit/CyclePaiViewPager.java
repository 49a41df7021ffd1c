/*
 * Moves to the next page every 5 s once startCycle runs, while the type is 1 and there are at
 * least two pages; the loop stops when the view leaves the window.
 */
package com.gardelix.forum.wedgit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A banner pager: with pager type 1 (several pages) startCycle turns to the next page every few seconds.
 */
public class CyclePaiViewPager extends ViewPager {
    private int pagerType;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (pagerType == 1 && getAdapter() != null && getAdapter().getCount() > 1) {
                // The modulo wraps the last page to the first: with 3 pages, page 2 goes to 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            // Reposts itself even when it did not turn, so a later type or adapter change takes
            // effect.
            postDelayed(this, 5000);
        }
    };

    public CyclePaiViewPager(Context context) {
        super(context);
    }

    public CyclePaiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagerType(int pagerType) {
        this.pagerType = pagerType;
    }

    public void startCycle() {
        // Removes any pending run first so repeated calls cannot stack timers.
        removeCallbacks(next);
        postDelayed(next, 5000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
