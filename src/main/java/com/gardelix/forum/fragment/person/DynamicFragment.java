/*
 * Shows a user's activity feed in a ListView, fetched page by page from UserService.getUserDynamic
 * when the lazy fragment first loads. init must run first: it reads the arguments, creates
 * dynamicList and the adapter that shares it, and installs the scroll listener. When the viewed
 * uid is not the logged-in user, the visibility fields (userListWho, userListHowLong, isFollow,
 * isFan) decide whether a permission message replaces the request. Pages after the first send a
 * cursor taken from the items already loaded. Replies append to the shared list, blank a date
 * repeated across a page boundary and set the footer state, and user relation or setting events
 * refresh the visibility fields and load again.
 */
package com.gardelix.forum.fragment.person;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.base.BaseLazyFragment;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.entity.my.ResultUserDynamicEntity;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import common.base.account.manager.UserManager;
import common.base.network.ApiClient;
import common.base.log.LogUtil;
import core.base.utils.StringUtils;
import core.forum.app.adapter.person.UserDynamicAdapter;
import core.forum.app.api.UserService;
import core.forum.app.event.UserRelationEvent;
import core.forum.app.event.UserSettingEvent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import ui.scroll.helper.ScrollableContainer;

public class DynamicFragment extends BaseLazyFragment implements ScrollableContainer {

    /**
     * Tab index read from the "position" argument.
     */
    public int position;
    @BindView(R.id.lv_dynamics)
    public ListView lv_dynamics;
    @BindView(R.id.ll_dynamics)
    public LinearLayout ll_dynamics;
    /**
     * Backing list shared with the adapter, which is built over it in init, so changes here
     * followed by notifyDataSetChanged show up on screen.
     */
    public List<ResultUserDynamicEntity.UserDynamicEntity> dynamicList;
    public UserDynamicAdapter adapter;
    public String uid;
    /**
     * One-based page number; 1 resets the cursors and clears the list on success, and the scroll
     * listener increments it before loading more.
     */
    public int page = 1;
    /**
     * Cursor sent for pages after the first: the year string of the last loaded item, plus the tid
     * of the last loaded item of source 0 and of source 1.
     */
    public String yearCursor;
    public long sourceOneTid = 0L;
    public long sourceZeroTid = 0L;
    /**
     * Set by the scroll listener before a load-more and cleared in onAfter, so one idle scroll
     * cannot start a second request while one is running.
     */
    public boolean loading = false;
    /**
     * Visibility mode of the viewed user's list; -1 when not supplied, and values 0 to 4 select
     * the messages in getEmptyHint and onSuc.
     */
    public int userListWho = -1;
    /**
     * Time limit mode: 3, 2 and 1 pick the ten-day, one-month and half-year hints, while 0 or -1
     * mean no limit message.
     */
    public int userListHowLong = -1;
    public boolean hasMore = true; // 还有更多数据
    /**
     * Relationship flags where 1 means set; getEmptyHint uses them to lift the follow-only (2) and
     * fan-only (3) restrictions.
     */
    public int isFollow;
    public int isFan;
    /**
     * Year, day and month of the last item on screen that still shows a date, compared with the
     * first item of the next page.
     */
    public String lastYear;
    public String dateDay;
    public String dateMonth;

    @Override
    public void lazyLoad() {
        refreshData();
    }

    @Override
    public boolean canScroll(int i) {
        return lv_dynamics.canScrollVertically(i);
    }

    /**
     * Returns a message to show instead of another user's feed, or null when it may be shown.
     * Logged out: who 1 asks for login, 3 or 4 report no permission, 2 asks to follow, and any
     * other value gives null. Logged in: 4 reports no permission, 2 passes for a follower or fan,
     * 3 passes only for a fan, and any other value gives null. Example: logged in, who 3 and isFan
     * 0 give the no-permission text.
     */
    private String getEmptyHint() {
        String hint = null;
        if (!UserManager.getInstance().isLogin()) {
            if (userListWho == 1) {
                hint = context.getResources().getString(R.string.check_no_login);
            } else if (userListWho == 3 || userListWho == 4) {
                hint = context.getResources().getString(R.string.check_no_permission);
            } else if (userListWho == 2) {
                hint = context.getResources().getString(R.string.check_no_follow);
            }
        } else {
            if (userListWho == 4) {
                hint = context.getResources().getString(R.string.check_no_permission);
            } else if (userListWho == 2) {
                if (isFollow == 1 || isFan == 1) {
                    return null;
                }
                hint = context.getResources().getString(R.string.check_no_follow);
            } else if (userListWho == 3) {
                if (isFan == 1) {
                    return null;
                }
                hint = context.getResources().getString(R.string.check_no_permission);
            }
        }

        return hint;
    }

    /**
     * Starts the first load and wires the footer so a tap loads again with the current page and
     * cursors, which retries the same page after an error.
     */
    private void refreshData() {
        loadDynamics();
        adapter.setOnFooterClickListener(new UserDynamicAdapter.OnFooterClickListener() {
            @Override
            public void onFooterClick() {
                loadDynamics();
            }
        });
    }

    public void loadDynamics() {
        // uid must be empty or a decimal integer; an empty uid counts as 0 for the self check
        // below.
        int uid_int;
        if (StringUtils.isEmpty(uid)) {
            uid_int = 0;
        } else {
            uid_int = Integer.valueOf(uid);
        }

        try {
            // The permission check runs only for someone else's feed; a non-empty hint is shown in
            // the loading view and no request is sent.
            if (uid_int != UserManager.getInstance().getUid()) {
                String hint = getEmptyHint();
                if (!StringUtils.isEmpty(hint)) {
                    loadingView.showPermissionMessage(hint);
                    return;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Walks the loaded items from the end to build the cursor: yearCursor comes from the very
        // last item, and for sources 0 and 1 the tid of the last item with that source, stopping
        // once both are found. Example: items ending (source 1, tid 70), (source 0, tid 42) give
        // sourceZeroTid 42 and sourceOneTid 70. A source absent from the list keeps its previous
        // tid.
        if (page != 1) {
            boolean get_cursor = false;
            boolean has_one = false;
            boolean has_zero = false;
            List<ResultUserDynamicEntity.UserDynamicEntity> list = adapter.getData();
            for (int i = list.size() - 1; i > -1; i--) {
                ResultUserDynamicEntity.UserDynamicEntity userDynamicEntity = list.get(i);
                if (!get_cursor) {
                    yearCursor = userDynamicEntity.getDate_year();
                    get_cursor = true;
                }
                if (userDynamicEntity.getSource() == 0 && !has_zero) {
                    sourceZeroTid = userDynamicEntity.getTid();
                    has_zero = true;
                }
                if (userDynamicEntity.getSource() == 1 && !has_one) {
                    sourceOneTid = userDynamicEntity.getTid();
                    has_one = true;
                }
                if (has_zero && has_one) break;
            }
        } else {
            // The first page asks from the top, so every cursor is reset.
            yearCursor = "";
            sourceZeroTid = 0L;
            sourceOneTid = 0L;
        }
        LogUtil.e("requestUserDynamicData", "uid===>" + uid);
        ApiClient.getInstance().create(UserService.class)
                .getUserDynamic(page + "", uid, sourceOneTid, sourceZeroTid, yearCursor)
                .enqueue(new QfCallback<BaseEntity<ResultUserDynamicEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<ResultUserDynamicEntity> data) {
                        try {
                            // Only ret 0 is handled here; other codes go to onOtherRet, and a null
                            // payload sets footer state 3.
                            if (data.getRet() == 0) {
                                if (data.getData() != null) {
                                    int currentSize = data.getData().getData().size();
                                    int uid_int;
                                    if (StringUtils.isEmpty(uid)) {
                                        uid_int = 0;
                                    } else {
                                        uid_int = Integer.valueOf(uid);
                                    }

                                    // An empty first page replaces the list with a message. For
                                    // another user: logged out shows the login hint only when who
                                    // is 0; logged in shows the time-limit hint for howLong 1 to 3
                                    // and the no-posts view for 0 or -1. The user's own feed gets
                                    // the no-posts view.
                                    if (currentSize == 0 && page == 1) {
                                        if (uid_int != UserManager.getInstance().getUid()) {
                                            // 其他人动态
                                            if (!UserManager.getInstance().isLogin()) {
                                                // 没登录
                                                if (userListWho == 0) {
                                                    String hint = context.getResources().getString(R.string.check_no_login_dynamic);
                                                    loadingView.showPermissionMessage(hint);
                                                }
                                            } else {
                                                // 登录
                                                String hint = null;
                                                if (userListHowLong == 3) {
                                                    hint = context.getResources().getString(R.string.check_time_daynamic, "十天");
                                                } else if (userListHowLong == 2) {
                                                    hint = context.getResources().getString(R.string.check_time_daynamic, "一个月");
                                                } else if (userListHowLong == 1) {
                                                    hint = context.getResources().getString(R.string.check_time_daynamic, "半年");
                                                }

                                                if (userListHowLong == 0 || userListHowLong == -1) {
                                                    loadingView.showEmpty(ConfigHelper.getEmptyDrawable(context), "并没有发表过动态哦");
                                                } else {
                                                    loadingView.showPermissionMessage(hint);
                                                }
                                            }
                                        } else {
                                            // 本人动态列表
                                            loadingView.showEmpty(ConfigHelper.getEmptyDrawable(context), "并没有发表过动态哦");
                                        }
                                    } else {
                                        // A first-page result replaces earlier content, for
                                        // example after an event reload, so the list and the
                                        // remembered date are reset; with lastYear null the date
                                        // check below cannot match.
                                        if (page == 1) {
                                            dynamicList.clear();
                                            lastYear = null;
                                            dateDay = null;
                                            dateMonth = null;
                                        }
                                        if (currentSize > 0) {
                                            ResultUserDynamicEntity.UserDynamicEntity firstItem = data.getData().getData().get(0);
                                            String firstItemDateYear = firstItem.getDate_year();
                                            String firstItemDateDay = firstItem.getDate_day();
                                            String firstItemDateMonth = firstItem.getDate_month();
                                            // If the new page starts on the same year, month and
                                            // day strings as the last dated item already shown,
                                            // its day and month are blanked so the date label is
                                            // not repeated across the page boundary.
                                            if (firstItemDateYear.equals(lastYear) && firstItemDateDay.equals(dateDay) && firstItemDateMonth.equals(dateMonth)) {
                                                firstItem.setDate_day("");
                                                firstItem.setDate_month("");
                                            }
                                            // Scans the new page from its end for the last item
                                            // that still has both a day and a month, and remembers
                                            // that date for the next page; items blanked as
                                            // repeats are skipped, and if none qualifies the
                                            // previous date stays.
                                            for (int i = currentSize - 1; i > -1; i--) {
                                                ResultUserDynamicEntity.UserDynamicEntity entity = data.getData().getData().get(i);
                                                String itemDateYear = entity.getDate_year();
                                                String itemDateDay = entity.getDate_day();
                                                String itemDateMonth = entity.getDate_month();
                                                if (!StringUtils.isEmpty(itemDateDay) && !StringUtils.isEmpty(itemDateMonth)) {
                                                    dateDay = itemDateDay;
                                                    dateMonth = itemDateMonth;
                                                    lastYear = itemDateYear;
                                                    break;
                                                }
                                            }
                                        }
                                            // For another user's feed the footer tip follows the
                                            // same rules as the empty case: the login hint when
                                            // logged out with who 0, or the time-limit hint for
                                            // howLong 1 to 3; with no hint the tip is left
                                            // unchanged.
                                            String hint = null;
                                            if (uid_int != UserManager.getInstance().getUid()) {
                                            if (!UserManager.getInstance().isLogin()) {
                                                if (userListWho == 0) {
                                                    hint = context.getResources().getString(R.string.check_no_login_dynamic);
                                                }
                                            } else {
                                                if (userListHowLong == 3) {
                                                    hint = context.getResources().getString(R.string.check_time_daynamic, "十天");
                                                } else if (userListHowLong == 2) {
                                                    hint = context.getResources().getString(R.string.check_time_daynamic, "一个月");
                                                } else if (userListHowLong == 1) {
                                                    hint = context.getResources().getString(R.string.check_time_daynamic, "半年");
                                                }
                                            }
                                        }

                                        dynamicList.addAll(data.getData().getData());
                                        if (!StringUtils.isEmpty(hint)) {
                                            adapter.setTipText(hint);
                                        }
                                        adapter.notifyDataSetChanged();
                                        // Footer and hasMore follow the size of this page alone,
                                        // not the total loaded.
                                        updateHasMoreState(currentSize);
                                    }
                                } else {
                                    adapter.setFooterState(3);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override

                    public void onFail(Call<BaseEntity<ResultUserDynamicEntity>> call, Throwable error, int errCode) {

                        // Only a failed first page shows the error view, whose retry shows loading
                        // and repeats the request; after a failed later page, page stays
                        // incremented and a footer tap requests it again.
                        if (page == 1) {
                            loadingView.showFailureByCode(errCode);
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    loadingView.showLoading(false);
                                    loadDynamics();
                                }
                            });
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<ResultUserDynamicEntity> data, int ret) {
                        try {

                            // Concatenating with "" turns a null text into "null" instead of
                            // throwing; the toast shows the server's text and the footer goes to
                            // state 3.
                            String msg = "" + data.getText();
                            Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
                            adapter.setFooterState(3);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onAfter() {
                        if (loadingView != null) {
                            loadingView.dismissLoadingView();
                        }

                        // Clearing loading lets the scroll listener start the next load.
                        loading = false;
                    }
                });
    }

    /**
     * Treats 20 items as a full page: 20 or more keep hasMore true with footer state 1, and 0 to
     * 19 set hasMore false with footer state 2. Example: a page of 20 lets the next scroll request
     * another page, and if that returns 0 items the footer ends in state 2.
     */
    private void updateHasMoreState(int currentSize) {
        try {
            if (currentSize >= 20) {
                // 还有更多
                hasMore = true;
                adapter.setFooterState(1);
            } else if (currentSize >= 0 && currentSize < 20) {
                // 没有更多了
                LogUtil.d("没有更多。。。");
                hasMore = false;
                adapter.setFooterState(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dynamics;
    }

    /**
     * Stores the viewed user and visibility settings without loading; init reads the same fields
     * from the arguments when they exist and overwrites what was stored here.
     */
    public void setUserInfo(String uid, int who, int how_long, int isFollow, int isFan) {
        this.uid = uid;
        userListWho = who;
        userListHowLong = how_long;
        this.isFollow = isFollow;
        this.isFan = isFan;
    }

    @Override
    public void init() {
        // The isRegistered check keeps a repeated init from registering the fragment twice on the
        // bus; onDestroy unregisters it.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        ll_dynamics.setBackgroundColor(getResources().getColor(R.color.white));
        if (getArguments() != null) {
            position = getArguments().getInt("position");
            uid = getArguments().getString("uid");
            LogUtil.d("uid====>" + uid);
            // Missing argument keys fall back to -1.
            userListWho = getArguments().getInt("user_list_who", -1);
            userListHowLong = getArguments().getInt("user_list_how_long", -1);
            isFollow = getArguments().getInt("user_list_is_follow", -1);
            isFan = getArguments().getInt("user_list_is_fan", -1);
        }else{
            LogUtil.d("getArguments为空");
        }

        // The placeholder header takes list position 0 and is added before setAdapter; with it,
        // positions run from 0 to adapter.getCount(), which the scroll listener relies on.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_header_placeholder, lv_dynamics, false);
        lv_dynamics.addHeaderView(headerView);
        lv_dynamics.setOnScrollListener(new DynamicFragment.LoadMoreScrollListener());
        dynamicList = new ArrayList<>();
        adapter = new UserDynamicAdapter(context, dynamicList);
        lv_dynamics.setAdapter(adapter);
        if (loadingView != null) {
            loadingView.showLoading(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Shows the loading state before the base class handles activity creation.
        showLoading();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * A relation change copies the new visibility values and reloads with the current page and
     * cursors.
     */
    public void onEvent(UserRelationEvent event) {
        if (event.isValid()) {
            isFan = event.getIsFan();
            isFollow = event.getIsFollow();
            userListHowLong = event.getHowLong();
            userListWho = event.getWho();
            loadDynamics();
        }
    }

    /**
     * Same update as the relation event, for a change to the user's settings.
     */
    public void onEvent(UserSettingEvent event) {
        if (event.isValid()) {
            isFan = event.getIsFan();
            isFollow = event.getIsFollow();
            userListHowLong = event.getHowLong();
            userListWho = event.getWho();
            loadDynamics();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Loads the next page when scrolling stops with the adapter's last row visible. Example: with
     * the header at 0 and a count of 21, that row sits at position 21. Nothing loads while loading
     * is set, and no request is made when hasMore is false.
     */
    public class LoadMoreScrollListener implements AbsListView.OnScrollListener {
        public int lastVisiblePosition;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            int itemsLastIndex = adapter.getCount();
            // scrollState 0 is SCROLL_STATE_IDLE.
            if (scrollState == 0 && this.lastVisiblePosition == itemsLastIndex && !loading) {
                loading = true;
                if (hasMore) {
                    page++;
                    adapter.setFooterState(1);
                    loadDynamics();
                }

            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Records the last visible position for the idle check in onScrollStateChanged.
            this.lastVisiblePosition = view.getLastVisiblePosition();
        }
    }
}
