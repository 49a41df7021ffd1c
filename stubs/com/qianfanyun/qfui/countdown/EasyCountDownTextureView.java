package com.qianfanyun.qfui.countdown;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Stand-in for the maker's countdown view (com.qianfanyun.qfui, not served): shows the time left as HH:MM:SS,
 * ticking each second, and tells its listener when it starts, ticks, stops and finishes.
 */
public class EasyCountDownTextureView extends TextView {
    private long endTime;
    private boolean started;
    private EasyCountDownListener listener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = Math.max(0, endTime - System.currentTimeMillis());
            if (!started) {
                started = true;
                if (listener != null) listener.onCountDownStart();
            }
            long s = (left + 999) / 1000;
            setText(String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
            if (listener != null) listener.onCountDownTick(left);
            if (left == 0) {
                started = false;
                if (listener != null) listener.onCountDownFinish();
            } else {
                postDelayed(this, Math.min(1000, left));
            }
        }
    };

    public EasyCountDownTextureView(Context context) {
        super(context);
    }

    public EasyCountDownTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts counting down the given milliseconds. */
    public void setTime(long millisLeft) {
        removeCallbacks(tick);
        started = false;
        endTime = System.currentTimeMillis() + millisLeft;
        post(tick);
    }

    public void setEasyCountDownListener(EasyCountDownListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (started) {
            removeCallbacks(tick);
            started = false;
            if (listener != null) listener.onCountDownStop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(tick);
        if (endTime > System.currentTimeMillis()) {
            post(tick);
        }
    }

    public interface EasyCountDownListener {
        void onCountDownStart();

        void onCountDownStop();

        void onCountDownFinish();

        void onCountDownTick(long millisLeft);
    }
}
