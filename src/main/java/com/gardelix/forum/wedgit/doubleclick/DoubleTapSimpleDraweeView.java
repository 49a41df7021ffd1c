/*
 * Extends the Fresco image view so that every touch event goes to a GestureDetector. The
 * detector's inner listener forwards double taps to the DoubleTapCallback set through setListener.
 * super.onTouchEvent is never called, so View's own click and long-click handling does not run
 * from touches on this view.
 */
package com.gardelix.forum.wedgit.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

import common.base.log.LogUtil;
import common.forum.core.widget.doubletap.DoubleTapCallback;

public class DoubleTapSimpleDraweeView extends SimpleDraweeView {

    public DoubleTapCallback listener;
    public GestureDetector gestureDetector;

    public void setListener(DoubleTapCallback doubleTapListener) {
        listener = doubleTapListener;
    }

    public DoubleTapSimpleDraweeView(Context context) {
        this(context, null);
    }

    public DoubleTapSimpleDraweeView(Context context, AttributeSet attributeset) {
        this(context, attributeset, 0);
    }

    public DoubleTapSimpleDraweeView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        // Every constructor chains to this one, so each instance gets exactly one detector.
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The returned value decides whether later events of the gesture reach this view. Because
        // onDown returns true, the view claims every gesture that starts on it.
        return this.gestureDetector.onTouchEvent(event);
    }

    public class GestureListener implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
        public GestureListener() {
        }

        /**
         * The double tap is consumed even when no callback is set; only the log message differs.
         */
        public boolean onDoubleTap(MotionEvent motionevent) {
            if (listener != null) {
                listener.onDoubleTap();
                LogUtil.e("DoubleClick", "not null");
            } else {
                LogUtil.e("DoubleClick", "is null");
            }
            return true;
        }

        public boolean onDoubleTapEvent(MotionEvent motionevent) {
            return false;
        }

        public boolean onSingleTapConfirmed(MotionEvent motionevent) {
            return false;
        }

        /**
         * Returning true here keeps the rest of the gesture flowing to the detector, which it
         * needs in order to see the second tap.
         */
        public boolean onDown(MotionEvent motionevent) {
            return true;
        }

        /**
         * Flings are reported as consumed but trigger nothing.
         */
        public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
            return true;
        }

        public void onLongPress(MotionEvent motionevent) {

        }

        /**
         * Scrolls are reported as consumed too, so the view itself never scrolls in response.
         */
        public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
            return true;
        }

        public void onShowPress(MotionEvent motionevent) {
        }

        public boolean onSingleTapUp(MotionEvent motionevent) {
            return false;
        }
    }
}
