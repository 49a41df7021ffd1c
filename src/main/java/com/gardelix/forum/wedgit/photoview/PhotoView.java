/*
 * Shows a drawable that zooms and pans through the image matrix. Attacher keeps two matrices: base
 * fits the picture centred in the view, and supp holds the user's zoom and pan. apply() draws with
 * base followed by supp. A size change or a new drawable refits the picture at 1x. Touch events
 * feed a scale detector for pinch and a gesture detector for double tap, drag and long press.
 */
package com.gardelix.forum.wedgit.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that zooms: the picture fits the view, pinch scales it (1x to 3x), a double tap toggles 1x and 2x,
 * a drag moves it; the attacher carries the long-press listener.
 */
public class PhotoView extends AppCompatImageView {
    private final Attacher attacher;

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // MATRIX scale type is needed for setImageMatrix to take effect; other scale types would
        // override it.
        setScaleType(ScaleType.MATRIX);
        attacher = new Attacher();
    }

    public Attacher getAttacher() {
        return attacher;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view's size, so it is recomputed whenever the size changes.
        attacher.update();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // attacher is still null while the super constructor applies a src attribute
        if (attacher != null) attacher.update();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event. Returning true keeps the view receiving the rest of the
        // gesture.
        attacher.scaleDetector.onTouchEvent(event);
        attacher.gestureDetector.onTouchEvent(event);
        return true;
    }

    public class Attacher {
        /**
         * The zoom relative to the fitted picture, kept between 1 and 3 by setScale.
         */
        public float scale = 1f;
        /**
         * base maps the drawable into the view; supp is applied after it and holds zoom and pan in
         * view coordinates.
         */
        private final Matrix base = new Matrix(), supp = new Matrix();
        private View.OnLongClickListener longClickListener;
        final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Pinch steps multiply, for example scale 1.5 times a factor of 1.2 asks for 1.8,
                // centred on the pinch focus.
                setScale(scale * d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                return true;
            }
        });
        final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // GestureDetector only delivers scroll and double tap if onDown claims the
                // gesture.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles the zoom: below 2 goes to 2, anything else goes back to 1. For example,
                // 1.5 becomes 2 and 2.5 becomes 1.
                setScale(scale < 2f ? 2f : 1f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx and dy are the distance scrolled since the last event (previous minus
                // current), so they are negated to move the picture with the finger.
                supp.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null) longClickListener.onLongClick(PhotoView.this);
            }
        });

        /** Fits the current picture into the view again, at 1x. */
        public void update() {
            Drawable d = getDrawable();
            base.reset();
            supp.reset();
            scale = 1f;
            // Without a drawable, with a drawable that has no intrinsic width, or before the view
            // is measured, base stays identity.
            if (d != null && d.getIntrinsicWidth() > 0 && getWidth() > 0) {
                base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                        new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            }
            apply();
        }

        public void setScale(float target, float x, float y) {
            // Scales supp by the ratio to the new target around the point. For example, from 2 to
            // 3 it post-scales by 1.5; a request for 4 is clamped to 3.
            target = Math.max(1f, Math.min(3f, target));
            supp.postScale(target / scale, target / scale, x, y);
            scale = target;
            // Back at 1x, the pan is discarded too, so the picture returns exactly to its fitted
            // place.
            if (scale == 1f) supp.reset();
            apply();
        }

        public void setOnLongClickListener(View.OnLongClickListener listener) {
            longClickListener = listener;
        }

        private void apply() {
            // Copies base so the composed matrix never changes the stored fit.
            Matrix m = new Matrix(base);
            m.postConcat(supp);
            setImageMatrix(m);
        }
    }
}
