/*
 * Reuses two prebuilt Divider objects for a grid. Items in the last column get only a bottom line;
 * all other items get a bottom and a right line. This draws vertical lines between columns but
 * none at the right edge.
 */
package com.gardelix.forum.wedgit.divider;

import androidx.annotation.Nullable;

import common.forum.core.widget.divider.Divider;
import common.forum.core.widget.divider.DividerBuilder;

/**
 * des：简单的分割，用 2个divider来复用适用于gridlayout。一个用于中间分割一个用于非最后列分割
 */

public class SimpleGridDivider extends DividerItemDecoration {

    public Divider divider;
    public Divider lastColumnDivider;

    public int spanCount;

    public SimpleGridDivider(int color, int width, int spanCount) {
        this.spanCount=spanCount;
        divider=new DividerBuilder()
                .bottomLine(color,width,0,0)
                .rightLine(color,width,0,0)
                .build();
        lastColumnDivider=new DividerBuilder()
                .bottomLine(color,width,0,0)
                .build();
    }


    @Nullable
    @Override
    public Divider getDivider(int itemCount, int position) {
        // spanCount must be nonzero. With 3 columns, positions 2, 5 and 8 are last-column items
        // and get no right line.
        if ((position%spanCount)==(spanCount-1)){
            return lastColumnDivider;
        }else {
            return divider;
        }
    }
}
