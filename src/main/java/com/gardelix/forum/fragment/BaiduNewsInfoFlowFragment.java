/*
 * Shows a paged news feed for a source type and turns each fetched item into the app's generic
 * module entities for the shared delegate adapter. The source type comes either straight from the
 * fragment arguments or, when a column id is given, from the column configuration fetched by
 * requestColumnInfo. Every feed load goes through checkBaseSettingAndLoad. That call waits for the
 * base setting, and a TokenCheckListener then either reuses a cached token or gets a new one
 * through AccessTokenCallback before fetchBaiduContent runs. A successful reply first sends the
 * show-tracking URLs, then goes through buildFeedEntity into the pull-refresh list.
 */
package com.gardelix.forum.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.base.BaseColumnFragment;
import com.gardelix.forum.base.module.BaseQfDelegateAdapter;
import com.gardelix.forum.base.module.ModuleDivider;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.entity.baiduflow.BaiduInfoData;
import com.gardelix.forum.entity.baiduflow.BaiduInfoFlowParameter;
import com.gardelix.forum.entity.baiduflow.BaiduInfoItem;
import com.gardelix.forum.entity.baiduflow.BaiduInfoVideo;
import com.gardelix.forum.entity.baiduflow.BaseResult;
import com.gardelix.forum.entity.home.InfoFlowEntity;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowListEntity;
import com.gardelix.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.gardelix.forum.entity.infoflowmodule.base.ModuleItemEntity;
import com.gardelix.forum.fragment.channel.ChannelFragment;
import com.gardelix.forum.wedgit.QfPullRefreshRecycleView;
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;

import java.util.ArrayList;
import java.util.List;

import common.base.network.ApiClient;
import core.base.utils.StringUtils;
import common.app.base.util.AppConfig;
import common.app.main.util.floating.FloatEntranceHelper;
import common.app.main.api.ColumnInfoApi;
import common.app.main.api.NetworkApi;
import common.app.main.event.channel.RefreshEvent;
import common.app.main.event.channel.ShareUpdateEvent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Works in two modes chosen by columnId: zero means source mode, where sourceType is read from the
 * arguments, and non-zero means column mode, where sourceType and the header come from the column
 * configuration.
 */
public class BaiduNewsInfoFlowFragment extends BaseColumnFragment {

    @BindView(R.id.prv_list)
    public QfPullRefreshRecycleView pullRefreshRecycleView;

    public BaseQfDelegateAdapter adapter;
    public int columnId;
    /**
     * Column configuration from the last successful requestColumnInfo; its head is copied into
     * page 1 of the feed, and it stays null in source mode.
     */
    public BaseEntity<ModuleDataEntity.DataEntity> entity;
    public boolean isInChannel;
    public int channelId;
    /*分类id 百度聚合*/
    public int sourceType = -1;
    public List<BaiduInfoItem> baiduInfoItems = new ArrayList<>();

    /**
     * Builds a source-mode fragment: with no "colId" argument, columnId reads 0, so initData takes
     * the sourceType path.
     */
    public static BaiduNewsInfoFlowFragment newSourceInstance(int sourceType, boolean isChannel) {
        Bundle args = new Bundle();
        args.putInt("sourceType", sourceType);
        args.putBoolean("is_in_channel", isChannel);
        BaiduNewsInfoFlowFragment fragment = new BaiduNewsInfoFlowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a column-mode fragment; a columnId of 0 here would still fall into source mode, with
     * "sourceType" read as 0 because that argument is absent.
     */
    public static BaiduNewsInfoFlowFragment newColumnInstance(int columnId, int channelId, boolean isChannel) {
        Bundle args = new Bundle();
        args.putInt("colId", columnId);
        args.putInt("channel_id", channelId);
        args.putBoolean("is_in_channel", isChannel);
        BaiduNewsInfoFlowFragment fragment = new BaiduNewsInfoFlowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * EventBus强制更新栏目
     */
    public void onEvent(RefreshEvent event) {
        // Reloads page 1 through the token check only; it does not fetch the column configuration
        // again, so sourceType and the header keep their last values.
        checkBaseSettingAndLoad(1);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_baidu_news_info_flow;
    }

    @Override
    public void initData() {
        // The guard stops a second registration if initData runs again on the same instance.
        if (!MyApplication.getBus().isRegistered(this)) {// 注册eventbus：使用bus进行事件传递
            MyApplication.getBus().register(this);
        }
        loadingView.showLoading(false);
        if (getArguments() != null) {
            columnId = getArguments().getInt("colId");
            isInChannel = getArguments().getBoolean("is_in_channel");
            channelId = getArguments().getInt("channel_id", 0);

            // Column mode must fetch its configuration first, because sourceType is only known
            // after requestColumnInfo succeeds, and that call then starts the feed load itself.
            if (columnId != 0) {
                requestColumnInfo();
            } else {
                sourceType = getArguments().getInt("sourceType");
                //加载base_setting
                checkBaseSettingAndLoad(pullRefreshRecycleView.getmPage());
            }
        }


        pullRefreshRecycleView.setLoadingView(loadingView);
        if (pullRefreshRecycleView.getRecycleView().getItemAnimator() != null) {
            // A zero change duration makes item change updates apply at once, without the default
            // change animation.
            pullRefreshRecycleView.getRecycleView().getItemAnimator().setChangeDuration(0);
        }
        // Built after the first load request is sent; this works because that request only reaches
        // the list from its asynchronous callbacks.
        adapter = new com.gardelix.forum.activity.infoflowmodule.delegateadapter.PaiDelegateAdapter(context, pullRefreshRecycleView.getRecycleView()
                .getRecycledViewPool(), pullRefreshRecycleView.getmLayoutManager()) {

            @Override
            public void addExtraSingleData(List<QfModuleAdapter> adapters, ModuleItemEntity itemEntity) {
            }
        };
        pullRefreshRecycleView.setAdapter(adapter);

        // Page 1 (pull to refresh) repeats the initial path, including the column request in
        // column mode; later pages skip it and go straight to the token check with the requested
        // page.
        pullRefreshRecycleView.setOnRefreshOrLoadMoreListener(new QfPullRefreshRecycleView.OnRefreshOrLoadMoreListener() {
            @Override
            public void refrishOrLoadMore(int page) {
                if (page == 1) {
                    if (columnId != 0) {
                        requestColumnInfo();
                    } else {
                        sourceType = getArguments().getInt("sourceType");
                        // Passes the list's current page rather than the page argument; both refer
                        // to page 1 on this branch.
                        checkBaseSettingAndLoad(pullRefreshRecycleView.getmPage());
                    }
                } else {
                    checkBaseSettingAndLoad(page);
                }
            }
        });

        // The divider is given the adapter's module list, so the adapter must exist before this
        // line.
        pullRefreshRecycleView.addItemDecoration(new ModuleDivider(context, adapter.getAdapters()));


        // Inside a channel the parent drives refreshing, so pulling is turned off here.
        if (isInChannel) { // 在频道中使用时禁用上下拉
            pullRefreshRecycleView.setPullEnabled(false);
        }

    }

    @Override
    public int getListHeight() {
        return pullRefreshRecycleView.getMeasuredHeight();
    }

    /**
     * Each call creates a new TokenCheckListener holding this fragment and the page, so the page
     * is fixed at the moment of the call, not when the token is ready.
     */
    private void checkBaseSettingAndLoad(int page) {
        AppConfig.getInstance().getBaseSetting(new TokenCheckListener(BaiduNewsInfoFlowFragment.this, page));
    }

    /**
     * Requests 10 items for the given page and source type, sending the token with the request.
     * This is the only step that feeds the list, and the token path and the retry handlers both
     * reach the feed through it.
     */
    public void fetchBaiduContent(int page, String token) {
        BaiduInfoFlowParameter parameter = new BaiduInfoFlowParameter();
        parameter.setParmer(MyApplication.mContext, page, sourceType, 10);
        ApiClient.getInstance().create(NetworkApi.class).getBaiduContent("https://content.example/api/v2/content/get", token, parameter).enqueue(new Callback<BaseResult<BaiduInfoData>>() {
            @Override
            public void onFailure(Call<BaseResult<BaiduInfoData>> apiCall, Throwable throwable) {
                // Network failures and non-200 replies both report code 200 to the list.
                pullRefreshRecycleView.onLoadFailed(200);
            }

            @Override
            public void onResponse(Call<BaseResult<BaiduInfoData>> apiCall, Response<BaseResult<BaiduInfoData>> apiResponse) {
                loadingView.dismissLoadingView();
                if (apiResponse.code() == 200) {
                    BaiduInfoData data = apiResponse.body().data;
                    // An empty result counts as empty only on page 1; an empty later page takes
                    // the else branch and yields a success entity with an empty feed.
                    if (pullRefreshRecycleView.getmPage() == 1 && (apiResponse.body().data.getItems() == null || apiResponse.body().data.getItems().size() == 0)) {
                        loadingView.dismissLoadingView();
                        if (isInChannel) {
                            // The cast assumes the parent is a ChannelFragment. The empty view
                            // appears only when that parent has no data of its own, so a channel
                            // that already shows content is not covered by it.
                            ChannelFragment parentFragment = (ChannelFragment) getParentFragment();
                            if (!parentFragment.hasData()) {
                                loadingView.showEmpty(false);
                                // Retry goes through the token check again for the list's current
                                // page, not straight to fetchBaiduContent, so an expired token is
                                // renewed first.
                                loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        checkBaseSettingAndLoad(pullRefreshRecycleView.getmPage());
                                    }
                                });
                            }
                        } else {
                            loadingView.showEmpty(false);
                            loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    checkBaseSettingAndLoad(pullRefreshRecycleView.getmPage());
                                }
                            });
                        }
                    } else {
                        loadingView.dismissLoadingView();
                        //拿到数据之后展示数据

                        reportShowDc(data.getItems());

                        BaseEntity<ModuleDataEntity.DataEntity> entity = buildFeedEntity(data.getItems());
                        pullRefreshRecycleView.onLoadSuccess(entity);
                    }

                } else {
                    pullRefreshRecycleView.onLoadFailed(200);
                }
            }
        });
    }


    /**
     * Wraps the items in a success envelope (ret 0, "success"), which lets onLoadSuccess handle
     * them like a normal module response. The column header is added only on page 1 and only when
     * column configuration was loaded.
     */
    private BaseEntity<ModuleDataEntity.DataEntity> buildFeedEntity(List<BaiduInfoItem> items) {
        BaseEntity<ModuleDataEntity.DataEntity> entity = new BaseEntity<>();
        entity.setRet(0);
        entity.setText("success");
        ModuleDataEntity.DataEntity dataEntity = new ModuleDataEntity.DataEntity();
        if (pullRefreshRecycleView.getmPage() == 1) {
            if (this.entity != null) {
                dataEntity.setHead(this.entity.getData().getHead());
            }
        }
        List<ModuleItemEntity> moduleItemEntities = new ArrayList<>();
        if (items != null) {
            for (BaiduInfoItem item : items) {
                ModuleItemEntity moduleItemEntity = new ModuleItemEntity();
                moduleItemEntity.setLine(2);
                int type = -1;

                InfoFlowListEntity infoFlowListEntity = null;

                // Item types are mapped to module types: 9999 to 111, 9998 (big picture) to 112,
                // 9996 (image set) to 113, 9995 (video) to 114. Any other type leaves
                // infoFlowListEntity null, and that item is skipped.
                if (item.getItemType() == 9999) {
                    type = 111;
                    infoFlowListEntity = new InfoFlowListEntity();
                    infoFlowListEntity.setInfo_flow_id(item.id);
                    infoFlowListEntity.setTitle_tag_text(item.catInfo.getName());
                    infoFlowListEntity.setTitle(item.title);
                    infoFlowListEntity.setDesc(item.source);
                    // Builds the label from the raw count, e.g. readCounts 1234 gives "1234阅读".
                    infoFlowListEntity.setPublishState(item.readCounts + "阅读");
                    infoFlowListEntity.setTime_text(item.getUpdateTime());
                }

                if (item.getItemType() == 9998) {//大图
                    type = 112;
                    infoFlowListEntity = new InfoFlowListEntity();
                    infoFlowListEntity.setInfo_flow_id(item.id);
                    infoFlowListEntity.setTitle_tag_text(item.catInfo.getName());
                    infoFlowListEntity.setTitle(item.title);
                    infoFlowListEntity.setDesc(item.source);
                    infoFlowListEntity.setPublishState(item.readCounts + "阅读");
                    infoFlowListEntity.setTime_text(item.getUpdateTime());

                    // Both image types read item.images directly, so these types expect a non-null
                    // image list; each URL becomes one attachment in order.
                    infoFlowListEntity.setAttach_num(item.images.size());
                    List<InfoFlowEntity.AttacheEntity> attacheEntityList = new ArrayList<>();
                    for (String image : item.images) {
                        InfoFlowEntity.AttacheEntity attacheEntity = new InfoFlowEntity.AttacheEntity();
                        attacheEntity.setUrl(image);
                        attacheEntityList.add(attacheEntity);
                    }
                    infoFlowListEntity.setAttaches(attacheEntityList);
                }

                if (item.getItemType() == 9996) {//组图
                    type = 113;
                    infoFlowListEntity = new InfoFlowListEntity();
                    infoFlowListEntity.setInfo_flow_id(item.id);
                    infoFlowListEntity.setTitle_tag_text(item.catInfo.getName());
                    infoFlowListEntity.setTitle(item.title);
                    infoFlowListEntity.setDesc(item.source);
                    infoFlowListEntity.setPublishState(item.readCounts + "阅读");
                    infoFlowListEntity.setTime_text(item.getUpdateTime());
                    infoFlowListEntity.setAttach_num(item.images.size());
                    List<InfoFlowEntity.AttacheEntity> attacheEntityList = new ArrayList<>();
                    for (String image : item.images) {
                        InfoFlowEntity.AttacheEntity attacheEntity = new InfoFlowEntity.AttacheEntity();
                        attacheEntity.setUrl(image);
                        attacheEntityList.add(attacheEntity);
                    }
                    infoFlowListEntity.setAttaches(attacheEntityList);
                }

                if (item.getItemType() == 9995) {//视频

                    type = 114;
                    infoFlowListEntity = new InfoFlowListEntity();
                    infoFlowListEntity.setInfo_flow_id(item.id);
                    infoFlowListEntity.setTitle_tag_text(item.catInfo.getName());
                    infoFlowListEntity.setTitle(item.title);
                    infoFlowListEntity.setDesc(item.source);
                    // Video items show a play count instead of a read count, e.g. 56 gives "56播放".
                    infoFlowListEntity.setPublishState(item.extend.video.play_counts + "播放");
                    infoFlowListEntity.setTime_text(item.getUpdateTime());

                    List<InfoFlowEntity.AttacheEntity> attacheEntityList = new ArrayList<>();


                    BaiduInfoVideo video = item.extend.video;

                    InfoFlowEntity.AttacheEntity attacheEntity = new InfoFlowEntity.AttacheEntity();
                    // A video has one attachment: the big picture URL with width and height set to
                    // 0.
                    attacheEntity.setUrl(item.getBigPicUrl());
                    attacheEntity.setWidth(0);
                    attacheEntity.setHeight(0);

                    attacheEntityList.add(attacheEntity);
                    infoFlowListEntity.setAttaches(attacheEntityList);
                    infoFlowListEntity.setPlay_button(1);
                    // The duration is shown in seconds with an "s" suffix, e.g. 95 gives "95s".
                    infoFlowListEntity.setVideo_time(video.duration + "s");

                }

                // Unknown item types are dropped, so the feed can have fewer entries than the
                // reply had items.
                if (infoFlowListEntity == null) {
                    continue;
                }

                // The flag and detail URL mark the entry as coming from this feed and give it its
                // own detail link.
                infoFlowListEntity.setFromBaiduFlow(true);

                infoFlowListEntity.setBaidu_flow_url(item.detailUrl);

                //埋点
                infoFlowListEntity.setClickDc(item.clickDc);
                infoFlowListEntity.setShowDc(item.showDc);


                moduleItemEntity.setType(type);
                // The module adapters take the item data as a fastjson JSONObject, so the entity
                // is converted here instead of being stored as an object.
                moduleItemEntity.setData((JSONObject) JSON.toJSON(infoFlowListEntity));

                moduleItemEntities.add(moduleItemEntity);
            }
        }

        dataEntity.setFeed(moduleItemEntities);
        entity.setData(dataEntity);
        return entity;
    }

    /**
     * Sends one request per non-empty show-tracking URL and does not wait for replies. Failures
     * are ignored and responses discarded, so tracking never changes the list state.
     */
    private void reportShowDc(List<BaiduInfoItem> items) {
        if (items != null) {
            for (BaiduInfoItem item : items) {
                List<String> showDc = item.showDc;
                if (showDc != null) {
                    for (String url : showDc) {

                        if (!StringUtils.isEmpty(url)) {
                            ApiClient.getInstance().create(NetworkApi.class).reportShow(url).enqueue(new Callback<Void>() {
                                @Override
                                public void onFailure(Call<Void> apiCall, Throwable throwable) {
                                    throwable.getMessage();
                                }

                                @Override
                                public void onResponse(Call<Void> apiCall, Response<Void> apiResponse) {
                                }
                            });
                        }
                    }
                }
            }
        }

    }

    /**
     * 获取栏目的最新配置
     */
    private void requestColumnInfo() {
        // Always asks for the column configuration with the same fixed trailing arguments; only
        // columnId and channelId vary.
        ApiClient.getInstance().create(ColumnInfoApi.class).getColumnData(columnId, channelId, 1, 0, "").enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {

            @Override
            public void onSuc(final BaseEntity<ModuleDataEntity.DataEntity> entity) {
                // The content type from the column configuration becomes the source type for every
                // later feed request.
                sourceType = entity.getData().getExt().getContent_type();
                BaiduNewsInfoFlowFragment.this.entity = entity;
                floatEntrance = FloatEntranceHelper.createFloatEntrance(entity.getData().getExt().getFloat_btn(), context);
                // Normalizes an empty or null share URL to "", so getShareUrl returns an empty
                // string rather than null after a successful load.
                if (StringUtils.isEmpty(entity.getData().getExt().getShare_url())) {
                    shareUrl = "";
                } else {
                    shareUrl = entity.getData().getExt().getShare_url();
                }

                // Inside a channel the parent owns the float entrance and share button, so the
                // update goes out as an event; otherwise this page updates its own float entrance.
                if (isInChannel) {
                    // 如果是在频道的栏目就发送eventbus更新状态
                    MyApplication.getBus().post(new ShareUpdateEvent(floatEntrance, shareUrl));
                } else {
                    FloatEntranceHelper.updateFloatEntrance(floatEntrance, null, pageName);
                }
                // The feed load starts only after sourceType and the header entity are set, so the
                // first feed request uses the column's content type.
                checkBaseSettingAndLoad(pullRefreshRecycleView.getmPage());
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int what) {
                // Transport failures and non-success ret values both close the list's loading
                // state with the code they carry.
                pullRefreshRecycleView.onLoadFailed(what);
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> entity, int ret) {
                // 错误的时候，也需要关闭一下
                pullRefreshRecycleView.onLoadFailed(ret);
            }

            @Override
            public void onAfter() {

            }
        });
    }

    @Override
    public FloatEntrance getFloatEntrance() {
        return floatEntrance;
    }

    @Override
    public void refreshContent() {
        // Triggers the list's own refresh; no request is made here directly.
        pullRefreshRecycleView.autoRefresh();
    }

    @Override
    public void onDestroy() {
        // Unregistering matches the guarded registration in initData, so RefreshEvent no longer
        // reaches the destroyed fragment.
        if (MyApplication.getBus().isRegistered(this)) {// 反注册eventbus
            MyApplication.getBus().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onPageShow() {

    }

    @Override
    public void onPageHide() {

    }

    @Override
    public void onModuleChanged(com.qianfanyun.skinlibrary.bean.config.Module module) {

    }

    @Override
    public View getStickyView() {
        return null;
    }

    @Override
    public String getShareUrl() {
        return shareUrl;
    }
}
