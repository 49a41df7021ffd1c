/*
 * Shows the logged-in user's private-message list in a vertical RecyclerView, loaded page by page
 * from PrivateMsgApi. init binds the views, initView wires up the adapter and listeners, and
 * getData then loads page 1. The shared page counter drives each request. A swipe resets it to 1
 * so the result replaces the rows, and reaching the bottom increments it so the result is
 * appended. Each response sets the adapter's footer state from the returned item count, or to 3 on
 * failure.
 */
package com.gardelix.forum.activity.My.privateMessage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.adapter.MyPrivateMsgAdapter;
import com.gardelix.forum.base.BaseActivity;
import com.gardelix.forum.entity.my.ResultPrivateMsgEntity;

import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;

import common.base.account.manager.UserManager;
import common.base.network.ApiClient;
import common.core.data.paging.Pager;
import core.app.base.api.PrivateMsgApi;

import java.util.List;

import retrofit2.Call;

/**
 * 我：消息：私信
 */
public class MyPrivateMsgActivity extends BaseActivity {
	@BindView(R.id.rl_finish)
	public RelativeLayout rl_finish;
	@BindView(R.id.swiperefreshlayout)
	public SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.recyclerView)
	public RecyclerView recyclerView;
    /**
     * A response with at least this many items counts as a full page. The value is only compared
     * with the returned list size and is never sent with the request.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * The 1-based page sent with each request: 1 replaces the adapter data and any higher page
     * appends to it.
     */
    public int page = 1;
    public MyPrivateMsgAdapter adapter;
    public static final int TRYAGAIN = 1;
    public boolean hasMore = true;
    public Pager<ResultPrivateMsgEntity> pager;
    /**
     * The adapter is given this handler, and a message whose what is TRYAGAIN re-runs getData for
     * the current page.
     */
    public Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case TRYAGAIN:
					getData();
					break;
				default:
					break;
			}
			// Returning false lets the Handler's own handleMessage run as well, after this
			// callback.
			return false;
		}
	});

    @Override
    public void setAppTheme() {

    }


    private void getData() {
        ApiClient.getInstance().create(PrivateMsgApi.class).getPrivateMsgList(UserManager.getInstance().getUid(), page).enqueue(new QfCallback<BaseEntity<ResultPrivateMsgEntity>>() {
            @Override
            public void onSuc(BaseEntity<ResultPrivateMsgEntity> entity) {
                List<ResultPrivateMsgEntity.PrivateMsgEntity> list = entity.getData().getList();
                // Page 1 comes from the first load or a swipe refresh, so it replaces the rows,
                // while later pages come from scrolling and are added on.
                if (page == 1) {
                    adapter.setData(list);
                } else {
                    adapter.addData(list);
                }
                // For example, 10 items gives true and 7 gives false.
                hasMore = list.size() >= PAGE_SIZE;
                updateFooter(list.size());
            }

            @Override
            public void onFail(Call<BaseEntity<ResultPrivateMsgEntity>> call, Throwable t, int code) {
                adapter.setFooterState(3);
            }

            @Override
            public void onOtherRet(BaseEntity<ResultPrivateMsgEntity> entity, int ret) {
                adapter.setFooterState(3);
            }

            @Override
            public void onAfter() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void updateFooter(int num) {
        // For example, 10 items gives state 1 and 4 items gives state 2, while a negative count
        // leaves the footer unchanged.
        if (num >= PAGE_SIZE) {
            adapter.setFooterState(1);
        } else if (num >= 0 && num < PAGE_SIZE) {
            adapter.setFooterState(2);
        }
    }


    @Override
    public void onBackPressed() {
        this.finish();
    }

    private void initView() {
        pager = new Pager<>();

        adapter = new MyPrivateMsgAdapter(mContext, handler);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }
        });

        recyclerView.setAdapter(adapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // With 11 items and last visible index 10, the check 10 + 1 == 11 passes, so the
                // footer goes to state 1 and the next page is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisiblePosition + 1 == adapter.getItemCount()) {
                    adapter.setFooterState(1);
                    page++;
                    getData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Cached on every scroll so that onScrollStateChanged can test it once the list
                // comes to rest.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which finds the views in it. initView
        // must run before getData because the response callbacks write to the adapter that
        // initView creates.
        setContentView(R.layout.activity_my_private_msg);
        ButterKnife.bind(this);
        setSlideBack();

        initView();
        getData();
    }
}
