/*
 * Shows a paged list of subscription accounts fetched through CommentApi. getData requests the
 * current page: page 1 replaces the adapter's data or shows an empty view, and later pages append.
 * Pull-to-refresh resets to page 1, and the scroll listener moves to the next page when the list
 * comes to rest at its last item after a downward scroll. canLoadMore is cleared for each request
 * and set again in onAfter, so no second load-more starts while one is running, and hasMore
 * follows whether the last page had items.
 */
package com.gardelix.forum.activity.Chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.Chat.adapter.SubscriptionListAdapter;
import com.gardelix.forum.base.BaseActivity;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.entity.chat.MyGroupEntity;

import common.base.network.ApiClient;
import core.app.base.api.CommentApi;

import retrofit2.Call;

public class SubscriptionListActivity extends BaseActivity {

    public static final String TAG = "GroupsActivity";
    private SubscriptionListAdapter adapter;

    private SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    /**
     * Blocks load-more while a request is in flight; getData clears it and onAfter sets it again.
     */
    private boolean canLoadMore = true;
    /**
     * False until a successful response has items, so no load-more can start before the first page
     * arrives. For example, page 1 with 10 items sets it true; if page 2 then comes back empty it
     * turns false and the footer shows no more.
     */
    private boolean hasMore = false;
    private int page = 1;

    /**
     * The adapter receives this handler in initView. Every message stops the refresh spinner, and
     * 1103 reloads the current page without changing page.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            refreshLayout.setRefreshing(false);

            switch (msg.what) {
                case 1103:
                    getData();
                    break;
            }
        }
    };

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_subscription_list);
        setSlideBack();
        bindViews();
        initView();
        // The logo loading view stays up until a successful response dismisses it or a failure
        // replaces it.
        if (mLoadingView != null)
            mLoadingView.showLogoLoading();

        getData();
    }

    private void bindViews() {
        toolbar = findViewById(R.id.tool_bar);
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
    }


    private void initView() {
        setBaseBackToolbar(toolbar, "服务号列表");

        adapter = new SubscriptionListAdapter(this, refreshHandler);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);


        //设置下拉刷新进度条颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1, whose response replaces the list instead of
                // appending to it.
                canLoadMore = false;
                page = 1;
                getData();
            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last dy and last visible position recorded in onScrolled, read when scrolling stops.
            int lastDy = 0;
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //停止滑动且已到最后一个item
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()
                        && canLoadMore && hasMore) {
                    // Only a scroll whose last movement went toward the end (dy above 0) loads
                    // more, so coming to rest at the bottom after scrolling up does nothing.
                    if (lastDy > 0) {
                        //若滑动到最后一个item且不为0，上拉加载更多
                        canLoadMore = false;
                        //更新footer
                        adapter.setFooterState(SubscriptionListAdapter.STATE_LOADING);
                        //重新请求
                        page++;
                        getData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Uses the last visible position, not the last completely visible one, so a partly
                // shown final row is enough.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                lastDy = dy;
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    public void getData(){
        canLoadMore = false;

        ApiClient.getInstance().create(CommentApi.class).getSubscriptionList(page).enqueue(new QfCallback<BaseEntity<MyGroupEntity.MyGroupList>>() {

            @Override
            public void onSuc(BaseEntity<MyGroupEntity.MyGroupList> ret) {
                try {
                    // A successful call also ends a running pull-to-refresh spinner.
                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }

                    if (ret.getRet() == 0) {
                        if (mLoadingView != null)
                            mLoadingView.dismissLoadingView();
                        // Page 1 replaces the data only when it has items; an empty first page
                        // shows the empty message in the loading view instead.
                        if (page == 1) {
                            if (ret.getData().getList()!=null&&ret.getData().getList().size()>0){
                                adapter.setData(ret.getData().getList());
                            }else if (mLoadingView != null)
                                mLoadingView.showEmpty("你尚未加入任何群聊\n可以自己创建群聊\n或者去聊天室列表找点感兴趣的");
                        } else {
                            adapter.addData(ret.getData().getList());
                        }

                        // hasMore and the footer depend only on whether this page had any items,
                        // not on how many, so reaching the end takes one more request that returns
                        // an empty page.
                        if (ret.getData() != null && ret.getData().getList() != null && ret.getData().getList().size() > 0) {
                            adapter.setFooterState(SubscriptionListAdapter.STATE_LOAD_MORE);
                            hasMore = true;
                        } else {
                            adapter.setFooterState(SubscriptionListAdapter.STATE_NO_MORE);
                            hasMore = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<MyGroupEntity.MyGroupList> ret, int errorCode) {
                try {
                    // With a loading view the failure is shown there and a tap retries the same
                    // page; without one, the footer shows the error state.
                    if (mLoadingView != null) {
                        mLoadingView.showFailureByCode(errorCode);
                        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
                    } else {
                        adapter.setFooterState(SubscriptionListAdapter.STATE_ERROR);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<MyGroupEntity.MyGroupList>> call, Throwable e, int code) {
                // Network failures are handled the same way as the non-zero return codes in
                // onOtherRet.
                try {
                    if (mLoadingView != null) {
                        mLoadingView.showFailureByCode(code);
                        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
                    } else {
                        adapter.setFooterState(SubscriptionListAdapter.STATE_ERROR);
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                // Re-enables the load-more that getData disabled when the request started.
                canLoadMore = true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void setAppTheme() {

    }


}
