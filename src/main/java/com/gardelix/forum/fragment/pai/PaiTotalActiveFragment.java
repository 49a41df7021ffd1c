/*
 * Shows a paged ranking list from PaiActiveApi.getTotalActive, loading page one once the views are
 * set up and more pages on pull-to-refresh, on an idle scroll at the list end, on a scroll-to-top
 * request, or when a MSG_LOAD_PAGE message reaches the handler passed to the adapter. Success,
 * other return codes and network failures all funnel into onDataLoaded; a failure is wrapped in an
 * entity carrying the error code. The fields page, firstLoad and canLoadMore are shared by these
 * callbacks. ActiveChangeEvent messages from the app bus update single rows in place.
 */
package com.gardelix.forum.fragment.pai;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.base.BaseLazyFragment;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.entity.pai.PaiActiveEntity;
import com.gardelix.forum.entity.pai.PaiTotalActiveEntityOld;
import com.gardelix.forum.fragment.pai.adapter.PaiTotalActiveAdapter;

import common.base.log.LogUtil;
import common.base.network.ApiClient;
import lib.forum.core.api.PaiActiveApi;
import lib.forum.core.event.ActiveChangeEvent;

import java.util.List;

import retrofit2.Call;

/**
 * @comment 拍 总的活跃度排行榜
 */
@Deprecated
public class PaiTotalActiveFragment extends BaseLazyFragment {

    /**
     * While true, loading and failure use the full-screen loadingView; after the first successful
     * response, later failures only change the adapter footer.
     */
    public boolean firstLoad = true;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.recyclerView)

    public RecyclerView recyclerView;
    /**
     * The next page number to request; it is reset to 1 by refresh and advanced after each
     * successful response.
     */
    public int page = 1;

    /**
     * Cleared when a request starts and set again in onAfter; only the scroll trigger checks it,
     * so refresh can still start a second request.
     */
    public boolean canLoadMore = true;


    public LinearLayoutManager layoutManager;

    public String tag;
    public List<PaiActiveEntity> dataList;

    public PaiTotalActiveAdapter adapter;


    //加载数据的消息
    public static final int MSG_LOAD_PAGE = 1204;
    //RecyclerView 滚动空闲状态
    public static final int STATE_IDLE = RecyclerView.SCROLL_STATE_IDLE;


    /**
     * The adapter receives this handler, so it can post MSG_LOAD_PAGE to request the next page.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOAD_PAGE:
                    loadData();
                    adapter.setFootViewType(5);
                    break;
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.fragment_paitotalhactive;
    }

    @Override
    public void initData() {
        // The bus registration here is paired with the unregister call in onDestroy.
        MyApplication.getBus().register(this);
        tag = PaiTotalActiveFragment.class.getName();
        // The adapter must exist before the first request, because onDataLoaded drops any response
        // that arrives while the adapter is null.
        setupRecyclerView();


        loadData();

    }

    @Override
    public void onInvisible() {

    }



    private void loadData() {
        canLoadMore = false;
        if (firstLoad) {
            loadingView.showLoading(false);
        }
        // All four callbacks run through onAfter, which sets canLoadMore back and stops the
        // refresh spinner whatever the outcome.
        ApiClient.getInstance().create(PaiActiveApi.class).getTotalActive(page).enqueue(new QfCallback<PaiTotalActiveEntityOld>() {
            @Override
            public void onSuc(PaiTotalActiveEntityOld entity) {
                onDataLoaded(entity);
            }

            @Override
            public void onFail(Call<PaiTotalActiveEntityOld> call, Throwable t, int code) {
                // A synthetic entity carries the failure code, so onDataLoaded handles network
                // errors the same way as non-zero server codes.
                PaiTotalActiveEntityOld failed = new PaiTotalActiveEntityOld();
                failed.setRet(code);
                onDataLoaded(failed);
            }

            @Override
            public void onOtherRet(PaiTotalActiveEntityOld entity, int ret) {
                onDataLoaded(entity);
            }

            @Override
            public void onAfter() {
                canLoadMore = true;
                swiperefreshlayout.setRefreshing(false);
            }
        });
    }


    /*数据正常或为空，数据解析*/
    private void onDataLoaded(PaiTotalActiveEntityOld paiTotalActiveEntity) {
        // The adapter is null only after onDestroy, so a late response is ignored instead of
        // touching released views.
        if (adapter == null) {
            return;
        }
        if (paiTotalActiveEntity.getRet() != 0) {
            if (firstLoad) {
                //首次加载数据失败
                loadingView.showFailureByCode(paiTotalActiveEntity.getRet());
                // The retry runs loadData with the current page, so a failed first load asks for
                // page 1 again.
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            } else {
                adapter.setFootViewType(8);
            }
        } else {
            if (firstLoad) {
                loadingView.dismissLoadingView();
                firstLoad = false;
            }
            // Example: page is 1 and ten rows arrive, so the adapter is cleared, the rows are
            // added and page becomes 2; if a later page comes back empty, footer type 7 is set and
            // page still increments.
            if (paiTotalActiveEntity.getData().size() != 0) {
                if (page == 1) {
                    adapter.clear();
                    adapter.addData(paiTotalActiveEntity.getData());
                    page++;
                } else {
                    adapter.addData(paiTotalActiveEntity.getData());
                    page++;
                }
                adapter.setFootViewType(6);
            } else {
                adapter.setFootViewType(7);
                page++;
            }
        }
    }

    private void setListeners() {
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.setFootViewType(5);
                page = 1;
                loadData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 11 items and the last visible position at 10, 10 + 1 equals 11, so
                // an idle scroll at the end starts a load if no request is pending.
                if (layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount() && newState == STATE_IDLE && canLoadMore == true) {
                    adapter.setFootViewType(5);
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void setupRecyclerView() {
        // The four colors cycle in the refresh spinner.
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter takes the handler so it can post load requests back to this fragment.
        adapter = new PaiTotalActiveAdapter(getContext(), handler);
        recyclerView.setAdapter(adapter);
        setListeners();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending load messages are removed before the handler is nulled, so none is handled after
        // destruction.
        handler.removeMessages(MSG_LOAD_PAGE);
        handler = null;

        adapter = null;
        dataList = null;
        layoutManager = null;

        recyclerView.setAdapter(null);
        MyApplication.getBus().unregister(this);
    }


    /**
     * 收到活跃度变化事件时更新对应条目
     *
     * @param bus
     */
    public void onEventMainThread(ActiveChangeEvent bus) {
        LogUtil.e("onEventMainThread", "total active: " + bus.isChanged());
        if (bus.isChanged()) {
            // The changed entry is found by its item id and given the new state in place, without
            // reloading the list.
            adapter.updateItem(bus.getItemId(), bus.getItemState());
        }


    }


    @Override
    public void scrollToTopAndRefresh() {
        if (recyclerView != null) {
            // From far down the list, the view jumps to row 20 first, so the smooth scroll to the
            // top covers at most 20 rows.
            if (layoutManager.findFirstVisibleItemPosition() > 20) {
                recyclerView.scrollToPosition(20);
            }
            recyclerView.smoothScrollToPosition(0);
            if (!swiperefreshlayout.isRefreshing()) {
                swiperefreshlayout.setRefreshing(true);
                // The reload starts one second later; the adapter check skips it if the fragment
                // was destroyed within that delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter == null) {
                            return;
                        }
                        adapter.setFootViewType(5);
                        page = 1;
                        loadData();

                    }
                }, 1000);
            }
        }
    }
}
