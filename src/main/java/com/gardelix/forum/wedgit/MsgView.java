/*
 * Shows a count as text through showCount: 99 shows as "99", 100 or more as "99+", and smaller
 * values, negatives included, as plain digits.
 */
package com.gardelix.forum.wedgit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A small count badge; counts over 99 show as "99+".
 */
public class MsgView extends AppCompatTextView {

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showCount(int count) {
        setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
