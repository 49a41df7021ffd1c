/*
 * Each child's divider comes through dividerOf, which passes the adapter's item count and the
 * child's position to getDivider. A view without an adapter position, or a list without an
 * adapter, gets null, meaning no room and no line. Offsets use each line's size, and onDraw paints
 * into exactly that room.
 */
package com.gardelix.forum.wedgit.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import common.forum.core.widget.divider.Divider;

/**
 * Draws, for each item, the lines its subclass's getDivider gives (below and at the right), reserving room for them.
 */
public abstract class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * One Paint is reused for every line, with its colour set before each rect.
     */
    private final Paint paint = new Paint();

    @Nullable
    public abstract Divider getDivider(int itemCount, int position);

    private Divider dividerOf(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        return position < 0 || adapter == null ? null : getDivider(adapter.getItemCount(), position);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Divider divider = dividerOf(view, parent);
        outRect.set(0, 0, divider != null && divider.rightLine != null ? divider.rightLine.size : 0,
                divider != null && divider.bottomLine != null ? divider.bottomLine.size : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Divider divider = dividerOf(child, parent);
            if (divider == null) {
                continue;
            }
            Divider.Line b = divider.bottomLine, r = divider.rightLine;
            if (b != null && b.size > 0) {
                paint.setColor(b.color);
                // The bottom line starts leftInset in from the item's left and ends rightInset
                // before its right. An item spanning 0 to 300 with insets 16 and 16 gets a line
                // from 16 to 284.
                c.drawRect(child.getLeft() + b.leftInset, child.getBottom(), child.getRight() - b.rightInset, child.getBottom() + b.size, paint);
            }
            if (r != null && r.size > 0) {
                paint.setColor(r.color);
                // The right line uses leftInset as its top inset and rightInset as its bottom one.
                // It extends past the item's bottom by the bottom line's size, filling the corner
                // where the two lines meet.
                c.drawRect(child.getRight(), child.getTop() + r.leftInset, child.getRight() + r.size, child.getBottom() - r.rightInset + (b != null ? b.size : 0), paint);
            }
        }
    }
}
