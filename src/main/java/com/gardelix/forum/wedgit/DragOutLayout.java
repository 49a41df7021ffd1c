/*
 * Lets the user pull the content down and drop it on a target rectangle. onInterceptTouchEvent
 * decides whether a move is a downward pull, then onTouchEvent moves and shrinks the view with the
 * finger and, on release, animates it to the target or back. Interception stays off while
 * targetWidth is 0, so the target has to be set first.
 */
package com.gardelix.forum.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Content that can be pulled down: released far enough, it shrinks into the target rectangle and
 * tells the listener it arrived; otherwise it springs back and tells it it left.
 */
public class DragOutLayout extends FrameLayout {
    /**
     * The target point is a translation from the laid-out position; the size is in pixels.
     */
    private int targetX, targetY, targetWidth, targetHeight;
    private float downX, downY;
    private boolean dragging;
    private ArriveTargetListener listener;

    public DragOutLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTargetX(int x) { targetX = x; }
    public void setTargetY(int y) { targetY = y; }
    public void setTargetWidth(int width) { targetWidth = width; }
    public void setTargetHeight(int height) { targetHeight = height; }

    /**
     * With the pivot at top-left, scaling keeps that corner where the translation puts it, so the
     * corner lands on the target point.
     */
    public void refreshTarget() {
        setPivotX(0);
        setPivotY(0);
    }

    public void setOnArriveTargetListener(ArriveTargetListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && targetWidth > 0) {
            float dy = ev.getRawY() - downY;
            // A pull needs a downward move of more than a tenth of the height, at least twice the
            // sideways move, and nothing inside able to scroll up.
            dragging = dy > getHeight() / 10f && dy > 2 * Math.abs(ev.getRawX() - downX) && !canScrollUp(this);
        }
        return dragging;
    }

    /**
     * Checks the view itself and then each child, depth first.
     */
    private static boolean canScrollUp(View view) {
        if (view.getVisibility() != VISIBLE) return false;
        if (view.canScrollVertically(-1)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Upward moves count as 0, so the view never rises above its place.
        float dy = Math.max(0, ev.getRawY() - downY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Shrinks with the distance down to half size; with a height of 1000 and dy of 300
                // the scale is 0.7.
                float scale = 1 - Math.min(0.5f, dy / Math.max(1, getHeight()));
                setTranslationX(ev.getRawX() - downX);
                setTranslationY(dy);
                setScaleX(scale);
                setScaleY(scale);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Released past a quarter of the height, it flies to the target, each scale being
                // the target size over its own size.
                if (dy > getHeight() / 4f && getWidth() > 0) {
                    animate().translationX(targetX).translationY(targetY)
                            .scaleX(targetWidth / (float) getWidth()).scaleY(targetHeight / (float) Math.max(1, getHeight()))
                            .setDuration(200).withEndAction(() -> { if (listener != null) listener.onArrive(); }).start();
                } else {
                    animate().translationX(0).translationY(0).scaleX(1).scaleY(1).setDuration(200).start();
                    if (listener != null) listener.onLeave();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    public interface ArriveTargetListener {
        void onArrive();

        void onLeave();
    }
}
