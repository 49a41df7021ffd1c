package com.gardelix.forum.wedgit.divider;

/**
 * Lines of the given colour and width between the cells of a grid of spanCount columns.
 */
public class CustomGridDivider extends Custom2GridDivider {
    /**
     * This class keeps every gap and all painting of Custom2GridDivider unchanged.
     */
    public CustomGridDivider(int color, int width, int spanCount) {
        super(color, width, spanCount);
    }
}
