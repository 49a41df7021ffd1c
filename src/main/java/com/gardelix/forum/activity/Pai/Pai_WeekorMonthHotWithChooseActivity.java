/*
 * Shows a two-column staggered grid of hot feed items for one of three periods (today, week or
 * month) and lets the user switch period from a drop-down popup on the title. init resolves
 * hotType from a VIEW intent's URI query or from an int extra, then initView sets the title and
 * list, initListener wires the back and publish buttons, and fetchFeed loads the first page.
 * hotType is shared state: it picks the title, decides which two choices the popup offers, and is
 * the type sent with every fetch, including load-more calls from the list. The activity registers
 * on the application bus in init and unregisters in onDestroy.
 */
package com.gardelix.forum.activity.Pai;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.activity.Pai.adapter.PaiHotVedioAdapter;
import com.gardelix.forum.base.BaseActivity;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.qfui.recycleview.PullRefreshRecycleView;

import common.base.account.manager.UserManager;
import common.base.network.ApiClient;
import common.base.log.LogUtil;
import common.forum.app.util.AtMentionUtils;
import lib.forum.app.api.LikeApi;
import common.forum.app.event.PaiItemEvent;
import common.forum.app.event.pai.PaiListEvent;

import java.util.ArrayList;

import retrofit2.Call;

public class Pai_WeekorMonthHotWithChooseActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.recyclerView)
    public PullRefreshRecycleView recyclerView;

    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;

    @BindView(R.id.tv_name)
    public TextView tv_name;

    @BindView(R.id.rl_pai)
    public RelativeLayout rl_pai;


    /**
     * Key used both for the int extra and for the URI query parameter that selects the period.
     */
    public static final String TYPE = "type";

    /**
     * These constants double as indexes into TITLES and as the type sent to the feed API, so they
     * must stay 0, 1 and 2 in the same order as TITLES.
     */
    public static final int TYPE_TODAY = 0;
    public static final int TYPE_WEEK = 1;
    public static final int TYPE_MONTH = 2;
    public static final String[] TITLES = new String[]{
        "今日热门", "本周热门", "本月热门"
    };

    public static final int TRYAGAIN = 0x01;

    /**
     * Current period; it stays at the int default 0, TYPE_TODAY, unless init sets it.
     */
    public int hotType;

    public PaiHotVedioAdapter adapter;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai__weekor_month_hot_with_choose);
        MyApplication.getBus().register(this);
        ButterKnife.bind(this);
        setSlideBack();

        try {
            // Deep links carry their own numbering in the URI, while other launches pass an
            // internal constant directly as an extra.
            if ("android.intent.action.VIEW".equals(getIntent().getAction())) {
                Uri uri = getIntent().getData();
                if (uri == null) {
                    //fall to default TYPE_TODAY;
                } else {
                    // Concatenating with an empty string turns a missing parameter into the text
                    // null, so parseInt throws and the catch below falls back to today.
                    String id = "" + uri.getQueryParameter(TYPE);
                    int type = Integer.parseInt(id);
                    int etype = 0;
                    // URI values map 2 to week and 3 to month, and anything else, such as type=1
                    // or type=7, maps to today; for example type=3 sets hotType to 2.
                    switch (type) {
                        case 2:
                            etype = TYPE_WEEK;
                            break;
                        case 3:
                            etype = TYPE_MONTH;
                            break;
                        default:
                            etype = TYPE_TODAY;
                            break;
                    }
                    hotType = etype;
                }
            } else {
                // getExtras returns null when no extras were sent, and the resulting exception is
                // handled by the catch below.
                hotType = getIntent().getExtras().getInt(TYPE, TYPE_TODAY);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or lookup failure falls back to the today list instead of aborting the
            // screen.
            hotType = TYPE_TODAY;
        }

        initView();
        initListener();
        // The loading view stays up until onSuc dismisses it or a failure callback replaces it.
        mLoadingView.showLoading(false);
        fetchFeed(hotType);
    }

    private void initListener() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_pai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AtMentionUtils.startPaiPublish(Pai_WeekorMonthHotWithChooseActivity.this);
            }
        });

        rl_pai.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press opens the publish screen in text mode without the photo picker, but
                // only for a logged-in user; otherwise it opens login.
                if (UserManager.getInstance().isLogin()) {
                    Intent intent = new Intent(mContext, PaiPublishActivity.class);
                    intent.putExtra("long_click_publish_text", true);
                    intent.putExtra("need_start_photo_select_activity", false);
                    LogUtil.e("onLongClick_Pai", "longClick pai publish text...");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                // Returning true consumes the long press, so the plain click handler does not
                // also fire afterwards.
                return true;
            }
        });
    }

    private void initView() {
        // The title index equals hotType, so TYPE_WEEK shows TITLES[1]; a value outside 0 to 2
        // leaves the layout's text in place.
        switch (hotType) {
            case TYPE_TODAY:
                tv_name.setText(TITLES[0]);
                break;
            case TYPE_WEEK:
                tv_name.setText(TITLES[1]);
                break;
            case TYPE_MONTH:
                tv_name.setText(TITLES[2]);
                break;
        }

        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup offers the two periods other than the current one; from week (1), for
                // example, it offers 0 and 2.
                switch (hotType) {
                    case TYPE_TODAY:
                        showChoosePopup(tv_name, 1, 2);
                        break;
                    case TYPE_WEEK:
                        showChoosePopup(tv_name, 0, 2);
                        break;
                    case TYPE_MONTH:
                        showChoosePopup(tv_name, 0, 1);
                        break;
                }
            }
        });

        toolbar.setContentInsetsAbsolute(0, 0);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the layout manager from moving items between columns to fill
        // gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.getRecycleView().setBackgroundColor(getResources().getColor(R.color.color_f2f2f2));
        adapter = new PaiHotVedioAdapter(R.layout.item_home_fragment_topic_content, new ArrayList<>());
        // Pull-to-refresh is off; the load-more callback ignores its page arguments and refetches
        // with the current hotType, while fetchFeed reads the page from recyclerView, with 20
        // items per page.
        recyclerView.setPullRefreshEnabled(false).setAdapter(adapter, (page, pageSize) -> {
            fetchFeed(hotType);
        }).setmPageSize(20);
        // Starting at page 1 makes the first result replace the list instead of appending to it.
        recyclerView.setmPage(1);
    }

    @Override
    public void setAppTheme() {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void onEvent(PaiListEvent event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    public void onEventMainThread(PaiItemEvent event) {
        int itemPosition = event.getItemPosition();
        int position = event.getPosition();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check guards against a resume before the adapter exists; otherwise every item
        // is rebound each time the screen resumes.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void fetchFeed(final int type) {
        // The page number is read from recyclerView at call time, so callers must set it before
        // fetching, as the popup does by resetting it to 1.
        ApiClient.getInstance().create(LikeApi.class).getHotFeed(recyclerView.getmPage(), type)
                .enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
                    @Override
                    public void onAfter() {
                        recyclerView.finishLoading();
                    }
                    @Override
                    public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable cause, int code) {
                        // Network failures show the failure view for the given code.
                        mLoadingView.showFailureByCode(code);
                    }
                    @Override
                    public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> data) {
                        mLoadingView.dismissLoadingView();
                        // Page 1 replaces the list and shows the empty view when the feed is null
                        // or empty, while later pages are appended.
                        if (recyclerView.getmPage() == 1) {
                            if (data.getData().getFeed() == null || data.getData().getFeed().size() == 0) {
                                mLoadingView.showEmptyWithDefaultText();
                            }
                            adapter.setData(data.getData().getFeed());
                        } else {
                            //数据加载成功，送往recyclerView显示
                            adapter.addData(data.getData().getFeed());
                        }
                    }
                    @Override
                    public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> data, int code) {
                        // Responses routed here get the same code-based failure view as onFail.
                        mLoadingView.showFailureByCode(code);
                    }
                });
    }

    private void showChoosePopup(final TextView tv_name, final int first, final int second) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popwindow_hot_with_choose, null);
        TextView tv_first = view.findViewById(R.id.tv_first);
        TextView tv_second = view.findViewById(R.id.tv_second);
        tv_first.setText(TITLES[first]);
        tv_second.setText(TITLES[second]);
        // Passing true makes the popup focusable, and together with the transparent background
        // this lets a tap outside close it.
        PopupWindow pop_choose = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        pop_choose.setTouchable(true);
        pop_choose.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pop_choose.showAsDropDown(tv_name);

        tv_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is cleared and the page reset to 1 before fetching, so the reply
                // replaces the data, and hotType is stored so later load-more calls use the new
                // period.
                adapter.clear();
                recyclerView.setmPage(1);
                hotType = first;
                fetchFeed(first);
                tv_name.setText(TITLES[hotType]);
                pop_choose.dismiss();
            }
        });
        tv_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.clear();
                // Same sequence as the first choice, applied to the second period.
                recyclerView.setmPage(1);
                hotType = second;
                fetchFeed(hotType);
                tv_name.setText(TITLES[hotType]);
                pop_choose.dismiss();
            }
        });
    }
}
