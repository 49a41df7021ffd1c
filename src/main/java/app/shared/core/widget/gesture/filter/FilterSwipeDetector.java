/*
 * Wraps a GestureDetector. Callers forward each touch event to onTouchEvent, and a fling that is
 * more horizontal than vertical calls the listener with 1 when the finger moved left and -1 when
 * it moved right.
 */
package app.shared.core.widget.gesture.filter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/** Tells a horizontal fling over the preview: 1 to the next filter (fling left), -1 to the previous one. */
public class FilterSwipeDetector {
    public interface OnSwipeListener {
        void onSwipe(int direction);
    }

    private final GestureDetector detector;
    private OnSwipeListener listener;

    public FilterSwipeDetector(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the detector receiving the rest of the gesture,
                // which it needs in order to report the fling.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A missing start event, a missing listener or a fling that is not mainly
                // horizontal is left unhandled. vx -3000 with vy 500 counts, while vx 400 with vy
                // 400 does not, since a tie is rejected.
                if (e1 == null || listener == null || Math.abs(velocityX) <= Math.abs(velocityY)) return false;
                // The direction comes from the start and end positions, not from the velocity's
                // sign.
                listener.onSwipe(e2.getX() < e1.getX() ? 1 : -1);
                return true;
            }
        });
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
