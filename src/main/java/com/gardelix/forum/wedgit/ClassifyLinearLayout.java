package com.gardelix.forum.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A horizontal row of tags. With ellipsize end on, the tags that no longer fit are hidden,
 * so the row ends with the last whole tag instead of a cut one.
 */
public class ClassifyLinearLayout extends LinearLayout {
    private boolean ellipsizeEnd = true;

    public ClassifyLinearLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ClassifyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setEllipsizeEnd(boolean ellipsizeEnd) {
        this.ellipsizeEnd = ellipsizeEnd;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Right edge of the usable area, in this layout's own coordinates.
        int max = r - l - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean fits = !ellipsizeEnd || child.getRight() <= max;
            if (!fits) {
                // A zero-size layout hides the tag without touching its visibility, so no further
                // layout pass is requested.
                child.layout(child.getLeft(), child.getTop(), child.getLeft(), child.getTop());
            }
        }
    }
}
