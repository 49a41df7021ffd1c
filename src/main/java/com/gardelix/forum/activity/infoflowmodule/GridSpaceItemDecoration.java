/*
 * Adds spacing to a two-column grid: the first two positions get top spacing and even positions
 * get left spacing. The spacing is converted from dp once, at construction.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import g.q.a.a0.AppUtils;

/**
 * 网格布局间隔
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public GridSpaceItemDecoration(Context context, int spacing) {
        this.spacing = AppUtils.dip2px(context, spacing);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        //first row
        if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1) {
            outRect.top = spacing;
        } else {
            outRect.top = 0;
        }

        //left column
        if (parent.getChildAdapterPosition(view) % 2 == 0) {
            outRect.left = spacing;
        } else {
            outRect.left = 0;
        }



    }
}
