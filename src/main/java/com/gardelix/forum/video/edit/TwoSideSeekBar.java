/*
 * Works in pixels: initDuration puts the handles on the outer edges of the 10 grids and starts the
 * play line. Touching near a handle stops the line and pauses the listener, moving clamps that
 * handle and reports onSeek, and lifting restarts the loop over the new range. Durations are given
 * in seconds and turned into ms here. Until initDuration runs, left is -1, so nothing is drawn and
 * restartProgress returns at once.
 */
package com.gardelix.forum.video.edit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Two handles over the trim screen's thumbnail strip. The strip shows 12 cells: one padding cell each side and 10
 * grids that hold the crop window (the whole video when it is shorter than the configured duration). Handles stay
 * at least MIN_CROP_MS apart (or the whole video); a play line runs from the left to the right handle in a loop.
 */
public class TwoSideSeekBar extends View {
    public interface VideoStateListener {
        void onStart();

        void onSeek(float leftPercent, float cropWidth);

        void onPause();
    }

    /**
     * The padding cells are not counted here, so the strip is 12 cells wide.
     */
    private static final int GRIDS = 10;
    private static final int MIN_CROP_MS = 3000;
    private int mConfigDuration;
    private int videoDuration;
    private float left = -1, right = -1, progress = -1;
    private int dragging;
    private ValueAnimator animator;
    private VideoStateListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TwoSideSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initDuration(int videoDurationS, int configDurationS) {
        videoDuration = videoDurationS;
        mConfigDuration = configDurationS;
        left = getSingleWidth();
        right = left + GRIDS * getSingleWidth();
        restartProgress();
    }

    public int getmConfigDuration() {
        return mConfigDuration;
    }

    /** Milliseconds one cell of the strip stands for. */
    public int getDurationPerGrid() {
        // Example: a 30 s video with a 60 s limit uses min 30, so 30000 / 10 = 3000 ms per cell;
        // the floor of 1 keeps later divisions away from zero.
        return Math.max(1, Math.min(videoDuration, mConfigDuration) * 1000 / GRIDS);
    }

    public float getLeftMarkPosition() {
        return left;
    }

    /** Length of the piece between the handles, in ms. */
    public long getCropTime() {
        // Example: with 100 px cells and handles at 100 and 1100, (1000 / 100) * 3000 = 30000 ms.
        return Math.round((right - left) / getSingleWidth() * getDurationPerGrid());
    }

    public int getSingleWidth() {
        // Before layout the width is 0, so the screen width stands in; 1200 px gives 1200 / 12 =
        // 100 px per cell.
        int w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return w / (GRIDS + 2);
    }

    public int getSingleHeight() {
        return getHeight() > 0 ? getHeight() : (int) (50 * getResources().getDisplayMetrics().density);
    }

    public void setOnVideoStateChangeListener(VideoStateListener listener) {
        this.listener = listener;
    }

    public void restartProgress() {
        stopProgress();
        if (right <= left) return;
        // Runs for as many ms as the crop lasts, at least 1, so the line moves at video speed.
        animator = ValueAnimator.ofFloat(left, right).setDuration(Math.max(1, getCropTime()));
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Called at every repeat so the listener can play from the left handle again.
                if (listener != null) listener.onStart();
            }
        });
        animator.start();
        if (listener != null) listener.onStart();
    }

    public void stopProgress() {
        if (animator != null) {
            // Listeners are removed before cancel so the old animator can no longer set progress
            // or call onStart.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
        // -1 hides the play line in onDraw.
        progress = -1;
        invalidate();
    }

    public void release() {
        stopProgress();
        listener = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), sw = getSingleWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer handle wins, ties going left, and only within one cell; with handles
                // at 100 and 1100 and cells of 100, x = 150 takes the left one and x = 600 takes
                // none.
                dragging = Math.abs(x - left) <= Math.abs(x - right) ? (Math.abs(x - left) < sw ? 1 : 0) : (Math.abs(x - right) < sw ? 2 : 0);
                // Returning false leaves the gesture to other views, and the loop keeps playing.
                if (dragging == 0) return false;
                stopProgress();
                if (listener != null) listener.onPause();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The smallest gap in pixels: 3000 ms with 3000 ms per cell and 100 px cells is
                // 100 px. A 2 s video gives 2000 / 200 * 100 = 1000 px, all 10 grids, so the
                // handles cannot move inward.
                float min = Math.min(MIN_CROP_MS, videoDuration * 1000) / (float) getDurationPerGrid() * sw;
                // The left handle stays between the first grid edge and the right handle minus the
                // smallest gap; the right one is held likewise against the last grid edge.
                if (dragging == 1) left = Math.max(sw, Math.min(x, right - min));
                else if (dragging == 2) right = Math.min(sw * (GRIDS + 1), Math.max(x, left + min));
                invalidate();
                // Both arguments are pixels: the left handle's x and the width between the
                // handles.
                if (listener != null) listener.onSeek(left, right - left);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                restartProgress();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (left < 0) return;
        int h = getHeight();
        paint.setColor(0x99000000);
        // Dims the parts outside the handles, then draws 6 px white bars just outside them and a 4
        // px play line.
        canvas.drawRect(0, 0, left, h, paint);
        canvas.drawRect(right, 0, getWidth(), h, paint);
        paint.setColor(Color.WHITE);
        canvas.drawRect(left - 6, 0, left, h, paint);
        canvas.drawRect(right, 0, right + 6, h, paint);
        if (progress >= 0) canvas.drawRect(progress - 2, 0, progress + 2, h, paint);
    }
}
