package com.qianfanyun.qfui.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Stands in for the maker's UI library list view with load-more paging (com.qianfanyun.qfui PullRefreshRecycleView):
 * a RecyclerView that, scrolled near its end, moves to the next page and asks its listener to load it.
 */
public class PullRefreshRecycleView extends FrameLayout {

    public interface OnLoadMoreListener {
        void onLoadMore(int page, int pageSize);
    }

    private final RecyclerView recyclerView;
    private OnLoadMoreListener listener;
    private int mPage = 1, mPageSize = 10, countAtLoad = -1;
    private boolean loading, noMore;

    public PullRefreshRecycleView(Context context) {
        this(context, null);
    }

    public PullRefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (!loading && !noMore && listener != null && view.getAdapter() != null && !view.canScrollVertically(1)
                        && view.getAdapter().getItemCount() > 0) {
                    loading = true;
                    countAtLoad = view.getAdapter().getItemCount();
                    mPage++;
                    listener.onLoadMore(mPage, mPageSize);
                }
            }
        });
    }

    public RecyclerView getRecycleView() {
        return recyclerView;
    }

    public void setLayoutManager(StaggeredGridLayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public PullRefreshRecycleView setPullRefreshEnabled(boolean enabled) {
        return this;
    }

    public PullRefreshRecycleView setAdapter(RecyclerView.Adapter<?> adapter, OnLoadMoreListener listener) {
        recyclerView.setAdapter(adapter);
        this.listener = listener;
        return this;
    }

    public PullRefreshRecycleView setmPageSize(int pageSize) {
        mPageSize = pageSize;
        return this;
    }

    public int getmPage() {
        return mPage;
    }

    public void setmPage(int page) {
        mPage = page;
        noMore = false;
    }

    /** Ends a load; a load-more that added nothing was the last page. */
    public void finishLoading() {
        loading = false;
        if (countAtLoad >= 0 && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() <= countAtLoad) {
            noMore = true;
        }
        countAtLoad = -1;
    }
}
