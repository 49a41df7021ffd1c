/*
 * getItemOffsets reserves a top gap of width for every row after the first. It splits width
 * between each cell's left and right sides so the space between neighbours totals width. onDraw
 * asks getItemOffsets again for each visible child and fills those gaps with the paint.
 */
package com.gardelix.forum.wedgit.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps of the given colour and width between the cells of a grid of spanCount columns, shared evenly by each row's
 * cells, and between its rows.
 */
public class Custom2GridDivider extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int width;
    private final int spanCount;

    public Custom2GridDivider(int color, int width, int spanCount) {
        paint.setColor(color);
        this.width = width;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // With width 9 and spanCount 3, column 0 gets left 0 and right 6, column 1 gets 3 and 3,
        // and column 2 gets 6 and 0. Each inner gap is 9, and the outer edges get none.
        outRect.set(column * width / spanCount, position < spanCount ? 0 : width, width - (column + 1) * width / spanCount, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect gap = new Rect();
            getItemOffsets(gap, child, parent, state);
            // The top strip spans the child plus its side gaps, so row and column gaps meet at the
            // corners.
            c.drawRect(child.getLeft() - gap.left, child.getTop() - gap.top, child.getRight() + gap.right, child.getTop(), paint);
            c.drawRect(child.getLeft() - gap.left, child.getTop(), child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + gap.right, child.getBottom(), paint);
        }
    }
}
