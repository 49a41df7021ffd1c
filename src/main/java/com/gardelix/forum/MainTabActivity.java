/*
 * Sets up a home screen with three containers and switches between them by tab number. Tab 0 shows
 * the home feed fragment, tab 1 the forum scroll view, and tabs 2 and above a HomeTabFragment in
 * fl_tab. The forum part is built once, on the first visit to tab 1: four lists, a pager of
 * collected plates, three one-off requests and two paged lists of plates and hot posts. Each paged
 * list loads its next page when its adapter's handler gets a message or the scroll view reaches
 * the bottom. A loading flag per list prevents overlapping requests, and a no-more footer state
 * stops all later ones.
 */
package com.gardelix.forum;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gardelix.forum.activity.Forum.adapter.ForumListTopItemAdapter;
import com.gardelix.forum.activity.Forum.adapter.ForumModeratorAdapter;
import com.gardelix.forum.base.BaseActivity;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.base.retrofit.SimpleQfCallback;
import com.gardelix.forum.entity.forum.ForumListActivityEntity;
import com.gardelix.forum.entity.forum.ForumResultEntity;
import com.gardelix.forum.entity.forum.ResultForumPlateEntity;
import com.gardelix.forum.fragment.BaiduNewsInfoFlowFragment;
import com.gardelix.forum.entity.forum.ResultHotPlateEntity;
import com.gardelix.forum.fragment.adapter.ForumHomePlateAdapter;
import com.gardelix.forum.fragment.adapter.Forum_MyCollectedAdapter;
import com.gardelix.forum.fragment.adapter.HomeForumHotAdapter;
import com.gardelix.forum.fragment.home.HomeTabFragment;

import common.app.main.api.ForumHomeApi;
import common.base.network.ApiClient;
import retrofit2.Call;

/**
 * The launcher: the home screen that holds the home feed and, on its second tab ("tab" extra 1), the forum plates;
 * tabs 2 to 5 are HomeTabFragment's Topics, Pai, Discover and Info lists.
 */
public class MainTabActivity extends BaseActivity {
    /**
     * The server's column that the home feed shows.
     */
    public static final int HOME_COLUMN_ID = 1;

    private ForumListTopItemAdapter topAdapter;
    private ForumModeratorAdapter moderatorAdapter;
    private ForumHomePlateAdapter plateAdapter;
    private HomeForumHotAdapter hotAdapter;
    /**
     * The last page that loaded successfully for each paged list, starting at 0. The next request
     * asks for one more, and a failure leaves the value unchanged, so a retry asks for the same
     * page again.
     */
    private int platePage, hotPage;
    /**
     * True while a request for that list is outstanding; cleared in onAfter.
     */
    private boolean loadingPlates, loadingHot;
    /**
     * The tab currently held in fl_tab. It starts at 0, so the first visit to any tab above 1
     * creates its fragment.
     */
    private int shownTab;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_tab);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(R.string.app_name);
        // Only on a fresh start; a recreated activity keeps the fragment restored from saved state
        // instead of getting a new one.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_home, BaiduNewsInfoFlowFragment.newColumnInstance(HOME_COLUMN_ID, 0, false));
        }
        findViewById(R.id.tv_tab_home).setOnClickListener(v -> showTab(0));
        findViewById(R.id.tv_tab_forum).setOnClickListener(v -> showTab(1));
        int[] tabs = {R.id.tv_tab_topic, R.id.tv_tab_pai, R.id.tv_tab_discover, R.id.tv_tab_info};
        for (int i = 0; i < tabs.length; i++) {
            // Tab numbers run up from TAB_TOPIC in the order topic, pai, discover, info. showTab
            // only routes numbers above 1 to fl_tab.
            int tab = HomeTabFragment.TAB_TOPIC + i;
            findViewById(tabs[i]).setOnClickListener(v -> showTab(tab));
        }
        // Without a "tab" extra the home feed is shown.
        showTab(getIntent().getIntExtra("tab", 0));
    }

    private void showTab(int tab) {
        // For tabs 0 and above exactly one of the three containers is visible; a negative number
        // hides all three.
        findViewById(R.id.fl_home).setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.sv_forum).setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.fl_tab).setVisibility(tab > 1 ? View.VISIBLE : View.GONE);
        // The fragment is replaced only when the tab changes, so going to home or forum and back
        // keeps the same fragment. commitNow applies the change before showTab returns.
        if (tab > 1 && tab != shownTab) {
            shownTab = tab;
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_tab, HomeTabFragment.newInstance(tab)).commitNow();
        }
        // A null plateAdapter means the forum part has never been built; it serves as the only
        // flag.
        if (tab == 1 && plateAdapter == null) {
            initForum();
        }
    }

    private void initForum() {
        topAdapter = new ForumListTopItemAdapter(this);
        moderatorAdapter = new ForumModeratorAdapter(this);
        // Any message the adapter sends through this handler requests the next page of plates.
        plateAdapter = new ForumHomePlateAdapter(this, new Handler(Looper.getMainLooper(), msg -> {
            loadPlates(platePage + 1);
            return true;
        }));
        hotAdapter = new HomeForumHotAdapter(this, new Handler(Looper.getMainLooper(), msg -> {
            loadHot(hotPage + 1);
            return true;
        }));
        list(R.id.rv_forum_top, topAdapter, RecyclerView.VERTICAL);
        list(R.id.rv_forum_moderator, moderatorAdapter, RecyclerView.HORIZONTAL);
        list(R.id.rv_forum_plates, plateAdapter, RecyclerView.VERTICAL);
        list(R.id.rv_forum_hot, hotAdapter, RecyclerView.VERTICAL);
        Forum_MyCollectedAdapter collectedAdapter = new Forum_MyCollectedAdapter(this);
        ((ViewPager) findViewById(R.id.vp_forum_collected)).setAdapter(collectedAdapter);
        ((NestedScrollView) findViewById(R.id.sv_forum)).setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, ox, oy) -> {
            // At the bottom both lists are asked for more; each is guarded by its own flag, so
            // repeated scroll events during a load do nothing.
            if (!v.canScrollVertically(1)) {
                loadPlates(platePage + 1);
                loadHot(hotPage + 1);
            }
        });
        ForumHomeApi api = ApiClient.getInstance().create(ForumHomeApi.class);
        api.getTopped().enqueue(new SimpleQfCallback<BaseEntity<ForumListActivityEntity.DataEntity>>() {
            @Override
            public void onSuccess(BaseEntity<ForumListActivityEntity.DataEntity> entity) {
                topAdapter.appendTopped(entity.getData().getTopped(), entity.getData().getTop_threshold());
            }
        });
        api.getModerators().enqueue(new SimpleQfCallback<BaseEntity<ForumResultEntity.ForumThreadEntity>>() {
            @Override
            public void onSuccess(BaseEntity<ForumResultEntity.ForumThreadEntity> entity) {
                moderatorAdapter.addData(entity.getData().getMaster());
            }
        });
        api.getCollected().enqueue(new SimpleQfCallback<BaseEntity<ResultHotPlateEntity.HotPlateEntity>>() {
            @Override
            public void onSuccess(BaseEntity<ResultHotPlateEntity.HotPlateEntity> entity) {
                collectedAdapter.setItems(entity.getData().getAttention());
            }
        });
        // The first pages; the same as platePage + 1 and hotPage + 1 while both are still 0.
        loadPlates(1);
        loadHot(1);
    }

    private void list(int id, RecyclerView.Adapter<?> adapter, int orientation) {
        RecyclerView view = findViewById(id);
        // Nested scrolling is off so the outer NestedScrollView scrolls everything, which lets its
        // bottom check see the end of all lists.
        view.setNestedScrollingEnabled(false);
        view.setLayoutManager(new LinearLayoutManager(this, orientation, false));
        view.setAdapter(adapter);
    }

    /**
     * Loads a page of the plate posts; the footer shows loading, more, no more or retry (retry asks again).
     */
    private void loadPlates(int page) {
        // Skips the call while a request is outstanding or after an empty page has set the no-more
        // state.
        if (loadingPlates || plateAdapter.footerState == ForumHomePlateAdapter.STATE_NO_MORE) return;
        loadingPlates = true;
        plateAdapter.setFooterState(ForumHomePlateAdapter.STATE_LOADING);
        ApiClient.getInstance().create(ForumHomeApi.class).getPlates(page).enqueue(new QfCallback<BaseEntity<ResultForumPlateEntity>>() {
            @Override
            public void onSuc(BaseEntity<ResultForumPlateEntity> entity) {
                ResultForumPlateEntity data = entity.getData();
                // Advances only on success, to the page just loaded. If page 3 fails, platePage
                // stays 2 and the next attempt asks for 3 again.
                platePage = page;
                plateAdapter.appendPlates(data.getList());
                // An empty page sets the no-more state, which blocks every later call to
                // loadPlates.
                plateAdapter.setFooterState(data.getList().isEmpty() ? ForumHomePlateAdapter.STATE_NO_MORE : ForumHomePlateAdapter.STATE_LOAD_MORE);
            }

            @Override
            public void onFail(Call<BaseEntity<ResultForumPlateEntity>> call, Throwable t, int code) {
                // A transport failure and an unexpected ret code both show the error footer; the
                // next trigger asks for the same page.
                plateAdapter.setFooterState(ForumHomePlateAdapter.STATE_ERROR);
            }

            @Override
            public void onOtherRet(BaseEntity<ResultForumPlateEntity> entity, int ret) {
                plateAdapter.setFooterState(ForumHomePlateAdapter.STATE_ERROR);
            }

            @Override
            public void onAfter() {
                // Clearing the flag here, rather than in each outcome method, is what allows the
                // next request.
                loadingPlates = false;
            }
        });
    }

    /**
     * Same flow as loadPlates, using the hot adapter's own footer states and a retry footer on
     * failure.
     */
    private void loadHot(int page) {
        if (loadingHot || hotAdapter.footerState == HomeForumHotAdapter.FOOTER_STATE_NO_MORE) return;
        loadingHot = true;
        hotAdapter.setFooterState(HomeForumHotAdapter.FOOTER_STATE_LOADING);
        ApiClient.getInstance().create(ForumHomeApi.class).getHot(page).enqueue(new QfCallback<BaseEntity<ResultForumPlateEntity>>() {
            @Override
            public void onSuc(BaseEntity<ResultForumPlateEntity> entity) {
                ResultForumPlateEntity data = entity.getData();
                hotPage = page;
                hotAdapter.appendPlates(data.getList());
                hotAdapter.setFooterState(data.getList().isEmpty() ? HomeForumHotAdapter.FOOTER_STATE_NO_MORE : HomeForumHotAdapter.FOOTER_STATE_LOAD_MORE);
            }

            @Override
            public void onFail(Call<BaseEntity<ResultForumPlateEntity>> call, Throwable t, int code) {
                hotAdapter.setFooterState(HomeForumHotAdapter.FOOTER_STATE_RETRY);
            }

            @Override
            public void onOtherRet(BaseEntity<ResultForumPlateEntity> entity, int ret) {
                hotAdapter.setFooterState(HomeForumHotAdapter.FOOTER_STATE_RETRY);
            }

            @Override
            public void onAfter() {
                loadingHot = false;
            }
        });
    }

    /**
     * The empty body means this screen applies no theme step of its own here.
     */
    @Override
    public void setAppTheme() {
    }
}
