/*
 * Draws a translucent dark circle over the view only while the pressed flag is set;
 * setCoverPressed stores the flag and invalidates so onDraw runs again with it.
 */
package com.gardelix.forum.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round cover over an entrance icon that darkens while the entrance is pressed.
 */
public class FrescoCirclePicCoverView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean pressed;

    public FrescoCirclePicCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ARGB colour: black at alpha 0x33, about 20% opacity.
        paint.setColor(0x33000000);
    }

    public void setCoverPressed(boolean pressed) {
        this.pressed = pressed;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pressed) {
            // Half the shorter side as radius keeps the circle inside a non-square view.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
        }
    }
}
