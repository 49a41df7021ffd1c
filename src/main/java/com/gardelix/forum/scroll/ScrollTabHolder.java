package com.gardelix.forum.scroll;

import android.widget.AbsListView;

/**
 * A page list and the holder of the shared header above the pages: scrolls are passed up, the header's height down.
 */
public interface ScrollTabHolder {
    void adjustScroll(int scrollHeight);

    /**
     * pagerPosition says which page the scroll came from, so the holder can act on the visible
     * page alone.
     */
    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagerPosition);
}
