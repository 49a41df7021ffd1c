/*
 * Builds one home tab as a vertical column of titled lists (plus two child fragments on the Pai
 * tab), wrapping the column in a NestedScrollView when the tab gives each filling list a fixed
 * height. Each paged list gets a Pager, which registers itself in the shared pagers list and asks
 * for its first page as soon as it is created. Reaching the end of any list, tapping a retry
 * footer or the info flow's footer calls next() on every pager, and each pager ignores the call
 * while it is loading or after an empty page. onDestroyView clears the pagers, and late responses
 * are dropped once the view is gone.
 */
package com.gardelix.forum.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.gardelix.forum.R;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseQuickAdapter;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.gardelix.forum.base.module.BaseQfDelegateAdapter;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.base.retrofit.SimpleQfCallback;
import com.gardelix.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.gardelix.forum.entity.my.NoDataEntity;
import com.gardelix.forum.fragment.adapter.DiscoverFragmentAdapter;
import com.gardelix.forum.fragment.adapter.HomeActivityAdapter;
import com.gardelix.forum.fragment.adapter.HomeInfoFlowAdapter;
import com.gardelix.forum.fragment.adapter.HomePaiDelegateAdapter;
import com.gardelix.forum.fragment.adapter.HomeSpecialTopicChildAdapter;
import com.gardelix.forum.fragment.adapter.HomeTopicAdapter;
import com.gardelix.forum.fragment.adapter.HomeTopicDelegateAdapter;
import com.gardelix.forum.fragment.adapter.NoDataAdapter;
import com.gardelix.forum.fragment.adapter.PaiRecommendTodayHotAdapter;
import com.gardelix.forum.fragment.adapter.PaiRecommendTopicAdapter;
import com.gardelix.forum.fragment.adapter.Pai_Tag_NewFragmentAdapter;
import com.gardelix.forum.fragment.adapter.Pai_Tag_NewFragmentDelegateAdapter;
import com.gardelix.forum.fragment.pai.PaiFriendMeetFragment;
import com.gardelix.forum.fragment.pai.PaiTotalActiveFragment;
import com.gardelix.forum.fragment.pai.adapter.PaiLastedDynamicAdapter;
import com.gardelix.forum.wedgit.adapter.HomePWAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import common.app.main.api.HomeTabApi;
import common.forum.core.module.pai.item.PaiDynamicItem;
import common.base.network.ApiClient;
import retrofit2.Call;

/**
 * One of the launcher's list tabs ("tab" argument): Topics, Pai, Discover or Info; each shows its lists from the
 * server, one under the other, and loads the next pages at the bottom. The Pai tab also holds the newest posts and
 * the activity ranking and meet-people fragments.
 */
public class HomeTabFragment extends Fragment {
    /**
     * Values for the "tab" argument; onCreateView sends any value other than the first three to
     * initInfo.
     */
    public static final int TAB_TOPIC = 2, TAB_PAI = 3, TAB_DISCOVER = 4, TAB_INFO = 5;
    /**
     * A Pager's footer states. Adapters whose setFooterState is passed in directly receive these
     * raw values, while the module adapters and the newest-posts footer receive them through
     * qfState.
     */
    private static final int LOADING = 1, NO_MORE = 2, RETRY = 3;

    /**
     * Every title, list and child box is appended here in call order, so the order of the list()
     * and child() calls is the order on screen.
     */
    private LinearLayout sections;
    /** The height of a filling list in a tab that scrolls as a whole; 0: the filling lists share the tab's height. */
    private int sectionHeight;
    /**
     * Each Pager adds itself here in its constructor; the bulk next() loops and onDestroyView all
     * work through this one list.
     */
    private final List<Pager<?>> pagers = new ArrayList<>();
    private final HomeTabApi api = ApiClient.getInstance().create(HomeTabApi.class);
    /**
     * Kept in a field only so onDestroyView can unregister its bus; it stays null on tabs other
     * than Pai.
     */
    private Pai_Tag_NewFragmentAdapter tagNewAdapter;

    public static HomeTabFragment newInstance(int tab) {
        HomeTabFragment fragment = new HomeTabFragment();
        Bundle args = new Bundle();
        // The tab is kept in the arguments so a re-created fragment builds the same tab.
        args.putInt("tab", tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sections = new LinearLayout(requireContext());
        sections.setOrientation(LinearLayout.VERTICAL);
        int tab = requireArguments().getInt("tab");
        if (tab == TAB_PAI || tab == TAB_INFO) { // too many lists to share one screen: the tab scrolls, each list a fixed height
            sectionHeight = getResources().getDimensionPixelSize(R.dimen.home_tab_section_height);
        }
        switch (tab) {
            case TAB_TOPIC:
                initTopics();
                break;
            case TAB_PAI:
                // Child fragments are added only on a fresh start; after a restore the fragment
                // manager brings back the existing ones into boxes with the same ids, and adding
                // again would duplicate them.
                initPai(savedInstanceState == null);
                break;
            case TAB_DISCOVER:
                initDiscover();
                break;
            default:
                initInfo();
        }
        // With sectionHeight 0 the column is returned as is and its filling lists split the screen
        // by weight; otherwise the fixed-height lists can run past the screen, so the column has
        // to scroll.
        if (sectionHeight == 0) return sections;
        NestedScrollView scroll = new NestedScrollView(requireContext());
        scroll.addView(sections);
        return scroll;
    }

    private void initTopics() {
        VirtualLayoutManager modulesLayout = modulesLayout();
        HomeTopicDelegateAdapter modules = new HomeTopicDelegateAdapter(requireContext(), new RecyclerView.RecycledViewPool(), modulesLayout);
        list(R.string.home_tab_topic_modules, modulesLayout, modules, true);
        // Each retry() call makes its own handler, but every one of them retries all the pagers.
        HomeTopicAdapter cards = new HomeTopicAdapter(requireContext(), retry());
        list(R.string.home_tab_topic_cards, new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL), cards, true);
        // Modules pager: page 1 replaces both the module items and the adapter data, later pages
        // go through refreshTopicModules; an empty feed ends paging.
        new Pager<ModuleDataEntity.DataEntity>(footerOf(modules)) {
            Call<BaseEntity<ModuleDataEntity.DataEntity>> call(int page) {
                return api.getTopicModules(page);
            }

            boolean show(ModuleDataEntity.DataEntity data, int page) {
                if (page == 1) {
                    modules.setModuleItems(data.getFeed());
                    modules.setData(data.getFeed());
                } else {
                    modules.refreshTopicModules(data.getFeed());
                }
                return !data.getFeed().isEmpty();
            }
        };
        // Cards pager: each page is appended, and the footer gets the raw Pager state.
        new Pager<HomeTabApi.Page<com.gardelix.forum.entity.home.HomePaiListEntity>>(state -> cards.setFooterState(state)) {
            Call<BaseEntity<HomeTabApi.Page<com.gardelix.forum.entity.home.HomePaiListEntity>>> call(int page) {
                return api.getTopicCards(page);
            }

            boolean show(HomeTabApi.Page<com.gardelix.forum.entity.home.HomePaiListEntity> data, int page) {
                cards.addData(data.list);
                return !data.list.isEmpty();
            }
        };
    }

    private void initPai(boolean addChildren) {
        PaiRecommendTodayHotAdapter hot = new PaiRecommendTodayHotAdapter(requireContext());
        // The hot strip and the topic grid are sized to their content and filled once by the
        // recommend call below, not paged.
        list(R.string.home_tab_pai_hot, new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false), hot, false);
        PaiRecommendTopicAdapter topics = new PaiRecommendTopicAdapter(requireContext());
        list(R.string.home_tab_pai_topics, new GridLayoutManager(requireContext(), 3), topics, false);
        VirtualLayoutManager videosLayout = modulesLayout();
        HomePaiDelegateAdapter videos = new HomePaiDelegateAdapter(requireContext(), new RecyclerView.RecycledViewPool(), videosLayout);
        list(R.string.home_tab_pai_videos, videosLayout, videos, true);
        // Videos pager: page 1 goes through both setData2 and setData, later pages through
        // setVideoData.
        new Pager<ModuleDataEntity.DataEntity>(footerOf(videos)) {
            Call<BaseEntity<ModuleDataEntity.DataEntity>> call(int page) {
                return api.getPaiVideos(page);
            }

            boolean show(ModuleDataEntity.DataEntity data, int page) {
                if (page == 1) {
                    videos.setData2(data.getFeed(), true);
                    videos.setData(data.getFeed());
                } else {
                    videos.setVideoData(data.getFeed());
                }
                return !data.getFeed().isEmpty();
            }
        };
        VirtualLayoutManager tagLayout = modulesLayout();
        Pai_Tag_NewFragmentDelegateAdapter tagModules = new Pai_Tag_NewFragmentDelegateAdapter(requireContext(), new RecyclerView.RecycledViewPool(), tagLayout);
        // The title view is kept so the recommend response can append the first topic's name to
        // it.
        TextView tagTitle = list(R.string.home_tab_pai_tag_hot, tagLayout, tagModules, true);
        tagNewAdapter = new Pai_Tag_NewFragmentAdapter(requireContext(), new ArrayList<>(), retry(), getChildFragmentManager());
        list(R.string.home_tab_pai_tag_new, new LinearLayoutManager(requireContext()), tagNewAdapter, true);
        // One handler shared by the newest-posts footer row.
        Handler retry = retry();
        // the newest posts' footer row (BaseViewHolder.setFooterState): loading, no more, or failed with a tap to retry
        BaseQuickAdapter<Integer, BaseViewHolder> latestFooter = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_footer, new ArrayList<>(Collections.singletonList(1103))) {
            @Override
            public int getDefItemViewType(int position) {
                return R.layout.item_footer; // the list's two adapters share their row types: the posts' are 0 and 1
            }

            @Override
            public void convert(@NonNull BaseViewHolder holder, Integer state) {
                holder.setFooterState(state, retry);
            }
        };
        // View types are not isolated, so both adapters' types pass through as they are; the list
        // starts with the footer alone, and the posts adapter is inserted in front of it on the
        // first non-empty page.
        ConcatAdapter latest = new ConcatAdapter(new ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(), latestFooter);
        list(R.string.home_tab_pai_latest, new LinearLayoutManager(requireContext()), latest, true);
        // list() has just appended this RecyclerView, so it is the column's last child.
        RecyclerView latestList = (RecyclerView) sections.getChildAt(sections.getChildCount() - 1);
        new Pager<HomeTabApi.Page<com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity>>(state -> {
            latestFooter.getData().set(0, qfState(state));
            latestFooter.notifyItemChanged(0);
        }) {
            Call<BaseEntity<HomeTabApi.Page<com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity>>> call(int page) {
                return api.getPaiLatest(page);
            }

            boolean show(HomeTabApi.Page<com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity> data, int page) {
                List<PaiDynamicItem> items = new ArrayList<>();
                for (com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity post : data.list) items.add(new PaiDynamicItem(post));
                // More than one adapter means the posts adapter was already put at index 0.
                // Example: a first page of 10 posts finds only the footer, so a new adapter is
                // added; a second page of 10 is appended and notified from 20 - 10 = 10 for 10
                // items. An empty first page adds nothing and ends paging with no more.
                PaiLastedDynamicAdapter adapter = latest.getAdapters().size() > 1 ? (PaiLastedDynamicAdapter) latest.getAdapters().get(0) : null;
                if (adapter == null && !items.isEmpty()) {
                    latest.addAdapter(0, new PaiLastedDynamicAdapter(items, getChildFragmentManager()));
                    latestList.scrollToPosition(0); // the posts come above a footer already laid out, which would stay in view
                } else if (adapter != null) {
                    adapter.getData().addAll(items);
                    adapter.notifyItemRangeInserted(adapter.getData().size() - items.size(), items.size());
                }
                return !items.isEmpty();
            }
        };
        // Passing null after a restore makes child() skip the add, leaving the restored fragments
        // in place.
        child(R.string.home_tab_pai_active, R.id.home_tab_pai_active, addChildren ? new PaiTotalActiveFragment() : null, true);
        child(R.string.home_tab_pai_meet, R.id.home_tab_pai_meet, addChildren ? new PaiFriendMeetFragment() : null, false);
        // Fetched once and without a pager, so a failure leaves the hot strip, topic grid and tag
        // lists empty with no retry.
        api.getPaiRecommend().enqueue(new SimpleQfCallback<BaseEntity<com.gardelix.forum.entity.pai.PaiRecommendEntity.DataEntity>>() {
            @Override
            public void onSuccess(BaseEntity<com.gardelix.forum.entity.pai.PaiRecommendEntity.DataEntity> entity) {
                // The view was destroyed before the response came back, so nothing is touched.
                if (getView() == null) return;
                com.gardelix.forum.entity.pai.PaiRecommendEntity.DataEntity data = entity.getData();
                hot.setData(data.getBar());
                topics.setData(data.getTopics());
                // Without topics the two tag pagers are never created, and the tag lists get no
                // pages.
                if (data.getTopics().isEmpty()) return;
                // The first topic's id drives both tag pagers below.
                int tagId = data.getTopics().get(0).getId();
                tagTitle.setText(getString(R.string.home_tab_pai_tag_hot) + " " + data.getTopics().get(0).getName());
                // Tag modules pager: pages are appended; when page 1 is empty, a no-data row with
                // the no-posts text is added to the adapter list and the list is applied again
                // through setQfAdapters. These pagers are created inside the response, start at
                // once and join pagers, so later bulk next() calls reach them too.
                new Pager<ModuleDataEntity.DataEntity>(footerOf(tagModules)) {
                    Call<BaseEntity<ModuleDataEntity.DataEntity>> call(int page) {
                        return api.getTagModules(tagId, page);
                    }

                    boolean show(ModuleDataEntity.DataEntity data, int page) {
                        tagModules.addData(data.getFeed());
                        if (page == 1 && data.getFeed().isEmpty()) {
                            NoDataEntity none = new NoDataEntity();
                            none.setText(getString(R.string.home_tab_no_posts));
                            tagModules.getAdapters().add(new NoDataAdapter(requireContext(), none));
                            tagModules.setQfAdapters(tagModules.getAdapters());
                        }
                        return !data.getFeed().isEmpty();
                    }
                };
                // Tag newest pager: each page is inserted ahead of the adapter's footer, at the
                // current item count plus one.
                new Pager<HomeTabApi.Page<com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity>>(tagNewAdapter::setFooterState) {
                    Call<BaseEntity<HomeTabApi.Page<com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity>>> call(int page) {
                        return api.getTagNew(tagId, page);
                    }

                    boolean show(HomeTabApi.Page<com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity> data, int page) {
                        tagNewAdapter.addItemsBeforeFooter(data.list, tagNewAdapter.items.size() + 1);
                        return !data.list.isEmpty();
                    }
                };
            }
        });
    }

    private void initDiscover() {
        DiscoverFragmentAdapter discover = new DiscoverFragmentAdapter(requireContext());
        // Discover is not paged: it creates no Pager, so reaching the end of the list loads
        // nothing and only a pull reloads it.
        list(R.string.tab_discover, new LinearLayoutManager(requireContext()), discover, true);
        // the list goes into a pull-to-refresh layout, which the adapter turns off while a banner is swiped
        View list = sections.getChildAt(sections.getChildCount() - 1);
        sections.removeView(list);
        SwipeRefreshLayout refresh = new SwipeRefreshLayout(requireContext());
        refresh.addView(list);
        // The refresh layout reuses the list's layout params from height(), so it takes the same
        // height and weight (weight 1 here, since sectionHeight stays 0 on this tab).
        sections.addView(refresh, list.getLayoutParams());
        discover.setRefreshLayout(refresh);
        // A pull and the first load take the same path.
        refresh.setOnRefreshListener(() -> loadDiscover(discover, refresh));
        loadDiscover(discover, refresh);
    }

    private void loadDiscover(DiscoverFragmentAdapter discover, SwipeRefreshLayout refresh) {
        api.getDiscover().enqueue(new SimpleQfCallback<BaseEntity<HomeTabApi.Page<com.gardelix.forum.entity.discover.DiscoverItemEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<HomeTabApi.Page<com.gardelix.forum.entity.discover.DiscoverItemEntity>> entity) {
                // Clears before adding, so a reload replaces the list instead of appending to it.
                discover.clearItems();
                discover.addItems(entity.getData().list);
            }

            @Override
            public void onAfter() {
                // The spinner is turned off in onAfter, the same callback Pager uses to end a
                // request, so stopping it is not tied to the success path.
                refresh.setRefreshing(false);
            }
        });
    }

    private void initInfo() {
        HomePWAdapter columns = new HomePWAdapter(requireContext(), new ArrayList<>());
        // The four-column grid is sized to its content and filled once, item by item, with no
        // paging or retry.
        list(R.string.home_tab_info_columns, new GridLayoutManager(requireContext(), 4), columns, false);
        HomeInfoFlowAdapter infoFlow = new HomeInfoFlowAdapter(requireContext());
        list(R.string.home_tab_info_flow, new LinearLayoutManager(requireContext()), infoFlow, true);
        HomeSpecialTopicChildAdapter special = new HomeSpecialTopicChildAdapter(requireContext(), retry());
        list(R.string.home_tab_info_special, new LinearLayoutManager(requireContext()), special, true);
        HomeActivityAdapter activities = new HomeActivityAdapter(requireContext(), new ArrayList<>(), retry());
        list(R.string.home_tab_info_activities, new LinearLayoutManager(requireContext()), activities, true);
        api.getColumns().enqueue(new SimpleQfCallback<BaseEntity<HomeTabApi.Page<com.wangjing.dbhelper.model.ColumnEditEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<HomeTabApi.Page<com.wangjing.dbhelper.model.ColumnEditEntity>> entity) {
                for (com.wangjing.dbhelper.model.ColumnEditEntity column : entity.getData().list) columns.addItem(column);
            }
        });
        // Top ads are fetched once and handed to the info flow adapter.
        api.getTopAds().enqueue(new SimpleQfCallback<BaseEntity<com.gardelix.forum.entity.home.HomeMainEntity.HomeDataEntity>>() {
            @Override
            public void onSuccess(BaseEntity<com.gardelix.forum.entity.home.HomeMainEntity.HomeDataEntity> entity) {
                infoFlow.addTopAds(entity.getData().getTop_ad());
            }
        });
        // The info flow's footer asks every pager for its next page, the same as reaching the end
        // of a list.
        infoFlow.setFooterListener(() -> {
            for (Pager<?> p : pagers) p.next();
        });
        // Three pagers start together here, one per filling list; each footer gets the raw Pager
        // state.
        new Pager<HomeTabApi.Page<com.gardelix.forum.entity.home.InfoFlowEntity>>(infoFlow::setFooterState) {
            Call<BaseEntity<HomeTabApi.Page<com.gardelix.forum.entity.home.InfoFlowEntity>>> call(int page) {
                return api.getInfoFlow(page);
            }

            boolean show(HomeTabApi.Page<com.gardelix.forum.entity.home.InfoFlowEntity> data, int page) {
                infoFlow.addData(data.list);
                return !data.list.isEmpty();
            }
        };
        new Pager<HomeTabApi.Page<com.gardelix.forum.entity.home.InfoFlowEntity>>(special::setFooterState) {
            Call<BaseEntity<HomeTabApi.Page<com.gardelix.forum.entity.home.InfoFlowEntity>>> call(int page) {
                return api.getSpecialTopic(page);
            }

            boolean show(HomeTabApi.Page<com.gardelix.forum.entity.home.InfoFlowEntity> data, int page) {
                special.addData(data.list);
                return !data.list.isEmpty();
            }
        };
        new Pager<HomeTabApi.Page<com.gardelix.forum.entity.home.HomeActivitysEntity.DataEntity>>(activities::setFooterState) {
            Call<BaseEntity<HomeTabApi.Page<com.gardelix.forum.entity.home.HomeActivitysEntity.DataEntity>>> call(int page) {
                return api.getActivities(page);
            }

            boolean show(HomeTabApi.Page<com.gardelix.forum.entity.home.HomeActivitysEntity.DataEntity> data, int page) {
                activities.addData(data.list);
                return !data.list.isEmpty();
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the Pai tab sets this adapter.
        if (tagNewAdapter != null) tagNewAdapter.unregisterBus();
        // Dropping the pagers keeps later scroll and retry triggers away from the old view's
        // lists; requests still in flight find getView() null and are discarded.
        pagers.clear();
    }

    /** The handler the lists' retry footers send message 1 to: loads the pages again. */
    private Handler retry() {
        // Runs on the main looper, so pagers are always advanced on the UI thread; every message
        // is treated the same, and returning true marks it handled.
        return new Handler(Looper.getMainLooper(), msg -> {
            for (Pager<?> pager : pagers) pager.next();
            return true;
        });
    }

    /** A module list's footer: the host's states (loading 1103, no more 1105, retry 1106), whose retry loads again. */
    private Footer footerOf(BaseQfDelegateAdapter adapter) {
        Handler retry = retry();
        // Only a tap in the retry state (1106) loads again; taps on a loading or no-more footer
        // are ignored.
        adapter.setOnFooterClickListener(state -> {
            if (state == 1106) retry.sendEmptyMessage(0);
        });
        // The returned footer converts each Pager state before it reaches the adapter.
        return state -> adapter.setFooterState(qfState(state));
    }

    private static int qfState(int state) {
        // LOADING 1 gives 1103, NO_MORE 2 gives 1105, and RETRY 3, like any other value, gives
        // 1106.
        return state == LOADING ? 1103 : state == NO_MORE ? 1105 : 1106;
    }

    private VirtualLayoutManager modulesLayout() {
        return new VirtualLayoutManager(requireContext());
    }

    /**
     * Adds a titled list under the others, filling (see sectionHeight) or as high as its items; the end
     * of a list loads the next pages. Returns its title.
     */
    private TextView list(int title, RecyclerView.LayoutManager layout, RecyclerView.Adapter<?> adapter, boolean fill) {
        // The title is appended first so it sits directly above its list.
        TextView titleView = title(title);
        RecyclerView view = new RecyclerView(requireContext());
        view.setLayoutManager(layout);
        view.setAdapter(adapter);
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView list, int dx, int dy) {
                // Fires when scrolling down and the list cannot scroll any further. Every pager is
                // asked, not only this list's; those that are loading or finished return at once.
                if (dy > 0 && !list.canScrollVertically(1)) list.post(() -> { // not in the scroll callback: the footers change
                    for (Pager<?> pager : pagers) pager.next();
                });
            }
        });
        sections.addView(view, height(fill));
        return titleView;
    }

    private TextView title(int title) {
        TextView titleView = new TextView(requireContext());
        titleView.setText(title);
        int pad = getResources().getDimensionPixelSize(R.dimen.home_tab_title_padding);
        titleView.setPadding(pad, pad, pad, pad);
        sections.addView(titleView);
        return titleView;
    }

    /** Adds a titled child fragment under the others, as high as a filling list or as its content; null: restored. */
    private void child(int title, int id, Fragment fragment, boolean fill) {
        title(title);
        FrameLayout box = new FrameLayout(requireContext());
        box.setId(id);
        sections.addView(box, height(fill));
        // Adds only when the box with this id holds nothing yet, so a fragment restored into it is
        // not doubled.
        if (fragment != null && getChildFragmentManager().findFragmentById(id) == null) getChildFragmentManager().beginTransaction().add(id, fragment).commit();
    }

    /** Filling (see sectionHeight) or as high as the content. */
    private LinearLayout.LayoutParams height(boolean fill) {
        if (!fill) return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With sectionHeight 0 a filling list gets height 0 and weight 1, so the filling lists
        // share the leftover height equally; otherwise it gets exactly sectionHeight and weight 0.
        // Example: with a 600px dimension on the Pai tab, each filling list is 600px tall.
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sectionHeight, sectionHeight == 0 ? 1 : 0);
    }

    /** Pages from 1 of one list: the footer shows loading, no more or retry. */
    private abstract class Pager<T> {
        private final Footer footer;
        /**
         * The last page shown; it is 0 before the first, so the first request asks for page 1.
         */
        private int page;
        /**
         * loading blocks a second request while one is out; end is set once a page comes back
         * empty and then stops this pager for good.
         */
        private boolean loading, end;

        Pager(Footer footer) {
            this.footer = footer;
            // Registering and requesting page 1 here means creating a Pager is enough to start it;
            // call runs from inside this constructor.
            pagers.add(this);
            next();
        }

        abstract Call<BaseEntity<T>> call(int page);

        /** Shows a page; false when it was empty. */
        abstract boolean show(T data, int page);

        void next() {
            if (loading || end) return;
            loading = true;
            // The footer shows loading before each request goes out.
            footer.set(LOADING);
            call(page + 1).enqueue(new QfCallback<BaseEntity<T>>() {
                @Override
                public void onSuc(BaseEntity<T> entity) {
                    // A response for a destroyed view is dropped without advancing the page.
                    if (getView() == null) return;
                    // page moves forward only on success and before show, so show gets the number
                    // just loaded: the first success calls show(data, 1).
                    page++;
                    end = !show(entity.getData(), page);
                    // A non-empty page leaves the footer at loading, since more may follow; an
                    // empty one switches it to no more.
                    footer.set(end ? NO_MORE : LOADING);
                }

                @Override
                public void onFail(Call<BaseEntity<T>> call, Throwable t, int code) {
                    // page and end are left as they were, so the next call asks for the same page
                    // again.
                    footer.set(RETRY);
                }

                @Override
                public void onOtherRet(BaseEntity<T> entity, int ret) {
                    // A reply that the callback reports as another return code is handled like a
                    // failure.
                    footer.set(RETRY);
                }

                @Override
                public void onAfter() {
                    // loading is cleared only here, so a new request can go out only after this
                    // callback has run.
                    loading = false;
                }
            });
        }
    }

    /**
     * Receives LOADING, NO_MORE or RETRY.
     */
    private interface Footer {
        void set(int state);
    }
}
