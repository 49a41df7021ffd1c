package com.qianfanyun.base.autoviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the maker's auto-scrolling pager (com.qianfanyun.base, not served): turns to the next page every
 * few seconds while shown, and tells its restart listener the item it stopped on when it leaves the window.
 */
public class AutoViewPager extends ViewPager {
    private static final long INTERVAL = 4000;
    private OnRestartListener restartListener;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            postDelayed(this, INTERVAL);
        }
    };

    public AutoViewPager(Context context) {
        super(context);
    }

    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRestartListener(OnRestartListener listener) {
        restartListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(next);
        postDelayed(next, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        if (restartListener != null) {
            int real = getAdapter() instanceof AutoPagerAdapter ? ((AutoPagerAdapter<?>) getAdapter()).getRealCount() : 0;
            restartListener.onRestart(real > 0 ? getCurrentItem() % real : 0);
        }
        super.onDetachedFromWindow();
    }

    public interface OnRestartListener {
        void onRestart(int pos);
    }
}
