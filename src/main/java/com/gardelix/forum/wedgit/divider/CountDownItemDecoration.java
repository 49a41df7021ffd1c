package com.gardelix.forum.wedgit.divider;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps of the two-column count-down grid: 5dp between the columns, 10dp between the rows, 15dp at the sides.
 */
public class CountDownItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        float dp = view.getResources().getDisplayMetrics().density;
        int position = parent.getChildAdapterPosition(view);
        boolean left = position % 2 == 0;
        // Positions 0 and 1 form the first row and get no top gap; at density 2 a left cell gets
        // 30px left and 10px right.
        outRect.set((int) ((left ? 15 : 5) * dp), position < 2 ? 0 : (int) (10 * dp), (int) ((left ? 5 : 15) * dp), 0);
    }
}
