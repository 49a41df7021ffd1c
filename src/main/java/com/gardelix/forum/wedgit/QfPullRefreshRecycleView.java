package com.gardelix.forum.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.gardelix.forum.base.module.BaseQfDelegateAdapter;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.entity.infoflowmodule.base.ModuleDataEntity;

/**
 * A module feed list with pull to refresh and paging: page 1 replaces the modules, later pages are added when
 * the list is scrolled to its footer; the footer shows load more, no more or failed (tap to retry).
 */
public class QfPullRefreshRecycleView extends FrameLayout {

    /**
     * These are the footer states kept by the adapter. Only FOOTER_MORE lets loadMoreAtEnd() ask
     * for a page.
     */
    public static final int FOOTER_LOADING = 1103, FOOTER_MORE = 1104, FOOTER_NO_MORE = 1105, FOOTER_AGAIN = 1106;

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private final VirtualLayoutManager mLayoutManager;
    private BaseQfDelegateAdapter adapter;
    private LoadingView loadingView;
    private OnRefreshOrLoadMoreListener listener;
    private int mPage = 1;

    public interface OnRefreshOrLoadMoreListener {
        void refrishOrLoadMore(int page);
    }

    public QfPullRefreshRecycleView(Context context) {
        this(context, null);
    }

    public QfPullRefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        mLayoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // This calls refresh() directly, with no setRefreshing call, because the pull already
        // shows the indicator.
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                view.post(QfPullRefreshRecycleView.this::loadMoreAtEnd); // the adapter may not change in a scroll callback
            }
        });
        // This also runs after every layout, so a list shorter than the screen still pages without
        // being scrolled.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this::loadMoreAtEnd);
    }

    /**
     * The next page, when the footer offers more and shows (scrolled to, or the list is shorter than the screen).
     */
    private void loadMoreAtEnd() {
        // Requiring FOOTER_MORE stops repeated scroll and layout calls from asking again while
        // loading, after a failure or at the end.
        if (adapter != null && adapter.getFooterState() == FOOTER_MORE && adapter.getItemCount() > 0
                && mLayoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
            loadMore();
        }
    }

    private void refresh() {
        // Page 1 is asked for again. onLoadSuccess sees mPage == 1 and replaces the modules.
        mPage = 1;
        if (listener != null) listener.refrishOrLoadMore(mPage);
    }

    private void loadMore() {
        // The footer is set to LOADING before the request goes out, so the next scroll or layout
        // callback does not ask for the same page.
        adapter.setFooterState(FOOTER_LOADING);
        // mPage is the next page to load. It advances only in onLoadSuccess, so a retry asks for
        // the same page.
        if (listener != null) listener.refrishOrLoadMore(mPage);
    }

    public RecyclerView getRecycleView() {
        return recyclerView;
    }

    public VirtualLayoutManager getmLayoutManager() {
        return mLayoutManager;
    }

    public int getmPage() {
        return mPage;
    }

    public void setLoadingView(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    public void setAdapter(BaseQfDelegateAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        adapter.setOnFooterClickListener(state -> {
            // A tap on a retry or load-more footer asks for the current mPage.
            if (state == FOOTER_AGAIN || state == FOOTER_MORE) loadMore();
        });
    }

    public void setOnRefreshOrLoadMoreListener(OnRefreshOrLoadMoreListener listener) {
        this.listener = listener;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setPullEnabled(boolean enabled) {
        swipeRefreshLayout.setEnabled(enabled);
    }

    /**
     * Shows the refresh indicator and reloads page 1.
     */
    public void autoRefresh() {
        // setRefreshing(true) does not call the OnRefreshListener, so the page is asked for here.
        swipeRefreshLayout.setRefreshing(true);
        refresh();
    }

    /**
     * A page arrived: page 1 replaces the modules and shows them from the top, a later one is added; an empty feed
     * ends the paging.
     */
    public void onLoadSuccess(BaseEntity<ModuleDataEntity.DataEntity> entity) {
        // The indicator stops for pages from a pull and from the footer alike.
        swipeRefreshLayout.setRefreshing(false);
        if (loadingView != null) loadingView.dismissLoadingView();
        ModuleDataEntity.DataEntity data = entity.getData();
        // mPage is still 1 only while page 1 is being answered; any later page has advanced it.
        if (mPage == 1) {
            adapter.setData(data);
            mLayoutManager.scrollToPosition(0);
        } else {
            adapter.addData(data);
        }
        // A non-empty feed moves on to the next page, so page 1 succeeding sets mPage to 2. An
        // empty or missing feed ends paging, even on page 1.
        if (data != null && data.getFeed() != null && !data.getFeed().isEmpty()) {
            mPage++;
            adapter.setFooterState(FOOTER_MORE);
        } else {
            adapter.setFooterState(FOOTER_NO_MORE);
        }
    }

    /**
     * A page failed: with nothing shown yet the loading view shows the failure (tap reloads), else the footer
     * offers a retry.
     */
    public void onLoadFailed(int what) {
        swipeRefreshLayout.setRefreshing(false);
        // An adapter with no sub-adapters has nothing on screen, so the failure fills the screen
        // instead of the footer.
        if (mPage == 1 && adapter.getAdapters().isEmpty() && loadingView != null) {
            loadingView.showFailureByCode(what);
            loadingView.setOnFailedClickListener(v -> {
                loadingView.showLoading(false);
                refresh();
            });
        } else {
            // mPage is unchanged, so tapping the footer retries the page that failed.
            adapter.setFooterState(FOOTER_AGAIN);
        }
    }
}
