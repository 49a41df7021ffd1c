package com.gardelix.forum.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A hint laid over the screen; the first touch that ends (a tap or a swipe) dismisses it.
 */
public class HintGestureDetectLayout extends FrameLayout {
    private DismissListener dismissListener;

    public HintGestureDetectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This fires on every UP, so the listener runs again on each later touch until the layout
        // is removed.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && dismissListener != null) {
            dismissListener.onDismiss();
        }
        // Every event is consumed, DOWN included, so the UP arrives here and no touch reaches the
        // views beneath.
        return true;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
