package lib.app.core.widget.loadmore;

/**
 * What a list's load-more scroll listener asks of its owner.
 */
public interface LoadMoreCallback {
    boolean isLoading();

    boolean isLoadFailed();

    boolean hasMore();

    void onLoadMore();

    /**
     * How many items before the list's end a load may start.
     */
    int getPreloadCount();
}
