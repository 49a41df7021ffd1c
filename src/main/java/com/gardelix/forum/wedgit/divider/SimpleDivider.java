/*
 * Supplies one shared bottom-line Divider to DividerItemDecoration for every item except the last,
 * so a list gets lines between items but none after the final one.
 */
package com.gardelix.forum.wedgit.divider;

import androidx.annotation.Nullable;

import common.forum.core.widget.divider.Divider;
import common.forum.core.widget.divider.DividerBuilder;

/**
 * des：简单的分割，复用一个divider。适用于linearlayout
 */

public class SimpleDivider extends DividerItemDecoration {

    public Divider divider;

    public SimpleDivider(int color, int width, int paddingStart, int paddingEnd) {
        divider=new DividerBuilder()
                .bottomLine(color,width,paddingStart,paddingEnd)
                .build();
    }


    @Nullable
    @Override
    public Divider getDivider(int itemCount, int position) {
        // With itemCount 4, positions 0 to 2 get the line and position 3 gets null, which means no
        // divider.
        if (position<itemCount-1){
            return divider;
        }else {
            return null;
        }
    }
}
