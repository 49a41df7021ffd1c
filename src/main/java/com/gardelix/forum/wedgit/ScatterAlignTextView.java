/*
 * setAlingText stores the text and passes it to setText. onDraw skips the TextView's own drawing
 * and draws that stored text one character at a time, with equal gaps between the characters.
 */
package com.gardelix.forum.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A label whose characters are spread evenly over the view's width (first at the left edge, last at the right).
 */
public class ScatterAlignTextView extends AppCompatTextView {
    private String alignText = "";

    public ScatterAlignTextView(Context context) {
        super(context);
    }

    public ScatterAlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAlingText(String text) {
        alignText = text == null ? "" : text;
        setText(alignText);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = alignText.length();
        if (n == 0) {
            return;
        }
        getPaint().setColor(getCurrentTextColor());
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // ascent is negative, so the baseline sits one ascent below the top padding.
        float y = getPaddingTop() - getPaint().ascent();
        if (n == 1) {
            // A single character is centred instead, since there are no gaps to divide the spare
            // width over.
            canvas.drawText(alignText, getPaddingLeft() + (width - getPaint().measureText(alignText)) / 2, y, getPaint());
            return;
        }
        // The spare width is shared by the n - 1 gaps. For a width of 100 and three 10-wide
        // characters, the gap is 35, so the characters start at 0, 45 and 90.
        float gap = (width - getPaint().measureText(alignText)) / (n - 1);
        float x = getPaddingLeft();
        for (int i = 0; i < n; i++) {
            String c = alignText.substring(i, i + 1);
            canvas.drawText(c, x, y, getPaint());
            x += getPaint().measureText(c) + gap;
        }
    }
}
