/*
 * On each scroll callback it checks the LoadMoreCallback state, then compares the last visible
 * position from a LinearLayoutManager with the item count.
 */
package com.gardelix.forum.wedgit.PreLoader;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.app.core.widget.loadmore.LoadMoreCallback;

/**
 * Asks for the next page when the list is scrolled to within getPreloadCount() items of its end.
 */
public class RecyclerViewMoreLoader extends RecyclerView.OnScrollListener {
    private final LoadMoreCallback callback;

    public RecyclerViewMoreLoader(LoadMoreCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Skips while a page is loading, after a failure, or when there are no more pages, so
        // repeated scroll events do not request the same page twice.
        if (callback.isLoading() || callback.isLoadFailed() || !callback.hasMore()) return;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) return;
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        // With 20 items and a preload count of 3, loading starts once position 16 is visible.
        if (last >= manager.getItemCount() - 1 - callback.getPreloadCount()) callback.onLoadMore();
    }
}
