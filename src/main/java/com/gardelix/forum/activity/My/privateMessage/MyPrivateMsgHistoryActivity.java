/*
 * Shows the message history of one private conversation, identified by the plid extra and loaded
 * page by page from PrivateMsgApi, with a button that opens ChatActivity for the other user. The
 * messages list is owned here and shared with the adapter, so loadData edits it in place and then
 * notifies the adapter. page and loading are shared by the swipe listener, the scroll listener and
 * the request callbacks. A swipe restarts at page 1, reaching the bottom advances the page, and
 * loading blocks a new scroll load until onAfter clears it.
 */
package com.gardelix.forum.activity.My.privateMessage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.LocationClient;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.Chat.ChatActivity;
import com.gardelix.forum.activity.adapter.MyPrivateMsgHistoryAdapter;
import com.gardelix.forum.base.BaseActivity;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.entity.my.RequestPrivateMsgContentEntity;

import common.base.account.manager.UserManager;
import common.base.log.LogUtil;
import common.base.network.ApiClient;
import common.core.data.paging.Pager;
import core.app.base.api.PrivateMsgApi;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

/**
 * 我：消息：私信历史
 */

public class MyPrivateMsgHistoryActivity extends BaseActivity {
	@BindView(R.id.rl_finish)
	public RelativeLayout rl_finish;
	@BindView(R.id.msg_history_recyclerView)
	public RecyclerView recyclerView;
	@BindView(R.id.msg_history_title)
	public TextView msg_history_title;
	@BindView(R.id.msg_history_swiperefreshlayout)
	public SwipeRefreshLayout swiperefreshlayout;
	@BindView(R.id.msg_history_btn_tochat)
	public Button msg_history_btn_tochat;
    /**
     * These are the intent extra keys for the other user's uid and name, while the plid and icon
     * extras are read by literal key in initView.
     */
    public static final String TOU_ID = "touid";
    public static final String USERNAME = "username";
    public static final int PAGE_SIZE = 10;

    public MyPrivateMsgHistoryAdapter adapter;
    public Pager<RequestPrivateMsgContentEntity> pager;

    public LinearLayoutManager layoutManager;
    public LocationClient locationClient;
    /**
     * Filled from the intent extras in initView, with each one falling back to an empty string
     * when its key is absent.
     */
    public String toUid = null;
    public String avatarUrl = null;
    public String userName = null;
    public String plId = null;
    public int page = 1;
    /**
     * Set when a scroll load starts and cleared in onAfter, so repeated idle events at the bottom
     * cannot stack requests.
     */
    public boolean loading = false;
    /**
     * The adapter is built with this same list instance, so changes made here show up after
     * notifyDataSetChanged.
     */
    public List<RequestPrivateMsgContentEntity.PrivateMsgContentEntity> messages = new ArrayList<>();
    public static final int TRYAGAIN = 1;
    /**
     * A TRYAGAIN message reloads the page currently held in page, not page 1.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TRYAGAIN) {
                loadData(page);
            }
        }
    };

    @Override
    public void setAppTheme() {

    }

    private void loadData(final int pageno) {
        ApiClient.getInstance().create(PrivateMsgApi.class).getPrivateMsgHistory(UserManager.getInstance().getUid(), plId, pageno).enqueue(new QfCallback<BaseEntity<RequestPrivateMsgContentEntity>>() {
            @Override
            public void onSuc(BaseEntity<RequestPrivateMsgContentEntity> entity) {
                List<RequestPrivateMsgContentEntity.PrivateMsgContentEntity> list = entity.getData().getList();
                // Only page 1 clears the list, so a refresh replaces the history while later pages
                // add to it. For example, page 2 with 10 items grows the list by 10 and sets
                // footer state 1.
                if (pageno == 1) {
                    messages.clear();
                }
                messages.addAll(list);
                adapter.notifyDataSetChanged();
                updateFooter(list.size());
            }

            @Override
            public void onFail(Call<BaseEntity<RequestPrivateMsgContentEntity>> call, Throwable t, int code) {
                adapter.setFooterState(3);
            }

            @Override
            public void onOtherRet(BaseEntity<RequestPrivateMsgContentEntity> entity, int ret) {
                adapter.setFooterState(3);
            }

            @Override
            public void onAfter() {
                loading = false;
                swiperefreshlayout.setRefreshing(false);
            }
        });
    }

    private void updateFooter(int num) {
        // A full page of 10 or more gives footer state 1, 0 to 9 gives state 2, and a negative
        // count leaves the footer as it is.
        if (num >= PAGE_SIZE) {
            adapter.setFooterState(1);
        } else if (num >= 0 && num < PAGE_SIZE) {
            adapter.setFooterState(2);
        }
    }


    private void initView() {
        // initView sets the content view itself, so it must run before anything touches the bound
        // views.
        setContentView(R.layout.activity_my_private_msg_history);
        setSlideBack();
        ButterKnife.bind(this);

        // getExtras must be non-null, so this screen has to be started with extras.
        toUid = getIntent().getExtras().getString(TOU_ID, "");
        userName = getIntent().getExtras().getString(USERNAME, "");
        plId = getIntent().getExtras().getString("plid", "");
        avatarUrl = getIntent().getExtras().getString("icon", "");
        msg_history_title.setText(userName);

        pager = new Pager<>();

        swiperefreshlayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData(page);
            }
        });

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisiblePosition + 1 == adapter.getItemCount()
                        && !loading) {
                    // The flag is raised before the request, so the next idle event at the bottom
                    // cannot increment page again. With 11 items and last visible index 10, the
                    // check 10 + 1 == 11 passes only once.
                    loading = true;
                    page++;
                    loadData(page);
                    LogUtil.e("onScrollStateChanged==》", "到底啦");
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                try {
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        msg_history_btn_tochat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Passes the other user's uid, name and avatar on to the chat screen as its uid,
                // nickname and headimagename extras.
                Intent intent = new Intent(MyPrivateMsgHistoryActivity.this, ChatActivity.class);
                intent.putExtra("uid", "" + toUid);
                intent.putExtra("nickname", "" + userName);
                intent.putExtra("headimagename", "" + avatarUrl);
                startActivity(intent);

            }
        });

        // The scroll listener only reads adapter when it fires, and by then this line has set it.
        adapter = new MyPrivateMsgHistoryAdapter(mContext, messages, handler);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // loadData reads plId and its callbacks use the adapter, so initView must finish before
        // the first load.
        initView();
        loadData(page);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
