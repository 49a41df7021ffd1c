package com.mcxtzhang.swipemenulib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for SwipeDelMenuLayout (not served): a row whose first child is the content and whose other children
 * are the menu to its right, shown by a left swipe and hidden by quickClose().
 */
public class SwipeMenuLayout extends LinearLayout {
    private boolean swipeEnable = true;
    private float downX;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        quickClose();
    }

    public void quickClose() {
        for (int i = 1; i < getChildCount(); i++) getChildAt(i).setVisibility(View.GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        // The menu pops in on release; SwipeDelMenuLayout's menu slides with the finger.
        if (swipeEnable && ev.getActionMasked() == MotionEvent.ACTION_UP && downX - ev.getX() > getWidth() / 4f) {
            for (int i = 1; i < getChildCount(); i++) getChildAt(i).setVisibility(View.VISIBLE);
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
