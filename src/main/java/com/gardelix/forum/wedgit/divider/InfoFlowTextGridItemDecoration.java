/*
 * Adds spacing around the items of a RecyclerView grid. Each item's column is its adapter position
 * modulo spanCount. Items in column 0 get right spacing and items in every other column get left
 * spacing. All items get the same bottom spacing. The spacing fields are dp values, converted to
 * pixels on each call.
 */
package com.gardelix.forum.wedgit.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class InfoFlowTextGridItemDecoration extends RecyclerView.ItemDecoration {

    public float bottomSpacing = 0.25f;

    public float topSpacing = 0;

    public float leftSpacing = 0.25f;

    public float rightSpacing = 0.25f;

    public float endSpacing = 0.25f;


    public int spanCount = 0;
    public int defaultSpanCount = 5;

    public InfoFlowTextGridItemDecoration(int spanCount, int defaultSpanCount) {
        this.spanCount = spanCount;
        this.defaultSpanCount = defaultSpanCount;
    }


    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 0.25dp at density 3 gives 0.75 + 0.5 = 1.25,
        // which truncates to 1px.
        return (int) (dp * density + 0.5f);
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // spanCount must be nonzero, or the modulo throws. With spanCount 5, position 7 falls in
        // column 2 and gets left spacing.
        int column = parent.getChildAdapterPosition(view) % spanCount; // item column
        if (column != 0) {
            outRect.set(dpToPx(parent.getContext(), leftSpacing), 0, 0, dpToPx(parent.getContext(), bottomSpacing));
        } else {
            outRect.set(0, 0, dpToPx(parent.getContext(), rightSpacing), dpToPx(parent.getContext(), bottomSpacing));
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
