package com.gardelix.forum.wedgit.divider;

import androidx.annotation.Nullable;

import common.forum.core.widget.divider.Divider;
import common.forum.core.widget.divider.DividerBuilder;

/**
 * A grid divider with only a bottom line under each item that is not in the last row.
 */
public class BottomGridDivider extends DividerItemDecoration {

    public Divider divider;
    public int spanCount;

    /**
     * spanCount must be above 0; it is the divisor in getDivider.
     */
    public BottomGridDivider(int color, int width, int paddingStart, int paddingEnd, int spanCount) {
        this.spanCount = spanCount;
        divider = new DividerBuilder().bottomLine(color, width, paddingStart, paddingEnd).build();
    }

    @Nullable
    @Override
    public Divider getDivider(int itemCount, int position) {
        // Rows rounded up: 7 items in 3 columns give 3 rows.
        int rows = (itemCount + spanCount - 1) / spanCount;
        // In that example positions 0 to 5 get the line and 6 does not; a single row gets none.
        return position / spanCount < rows - 1 ? divider : null;
    }
}
