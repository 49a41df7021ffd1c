package com.gardelix.forum.wedgit.divider;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps of a two-column picture grid: 14dp at the sides, 4dp between the columns and 8dp below each row.
 */
public class InfoFlowPicMixItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        float dp = view.getResources().getDisplayMetrics().density;
        boolean left = parent.getChildAdapterPosition(view) % 2 == 0;
        // Even positions are the left column; at density 3 a left cell gets 42px at its outer side
        // and 12px at its inner side.
        outRect.set((int) ((left ? 14 : 4) * dp), 0, (int) ((left ? 4 : 14) * dp), (int) (8 * dp));
    }
}
