/*
 * Shows a vertical feed with one item per page: ViewPagerLayoutManager pages a RecyclerView of
 * PaiNewDetailEntity items held by PaiDetailVideoAdapter, and its callbacks start the page that
 * becomes current and release the one that leaves. newInstance arguments seed the head item,
 * scenario and reply id. loadMoreVideos then pages on with a server cursor or, on a recommend
 * response, keeps items that open in a separate screen once the user settles on the last page. In
 * upload mode the fragment starts and binds the upload service, mirrors its progress in a top bar
 * and reloads when publish data returns. Bus events update the page at the layout manager's
 * current position.
 */
package com.gardelix.forum.fragment.pai;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.Pai.UploadVideoActivity;
import com.gardelix.forum.activity.video.VideoRecommendActivity;
import com.gardelix.forum.base.BaseActivity;
import com.gardelix.forum.base.BaseFragment;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.entity.common.CommonUserEntity;
import com.gardelix.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.gardelix.forum.entity.infoflowmodule.base.ModuleItemEntity;
import com.gardelix.forum.entity.packet.PackageConfigEntity;
import com.gardelix.forum.entity.pai.Pai_PublishSuccessEntity;
import com.gardelix.forum.entity.pai.TopicEntity;
import com.gardelix.forum.entity.pai.newpai.PaiNewDetailEntity;
import com.gardelix.forum.entity.pai.newpai.PaiRecommendVideoEntity;
import com.gardelix.forum.entity.umeng.event.UmengContentDetailEntity;
import com.gardelix.forum.entity.wallet.SendShareRedPacketEntity;
import com.gardelix.forum.entity.webview.LocalShareEntity;
import com.gardelix.forum.entity.webview.ShareEntity;
import com.gardelix.forum.fragment.pai.adapter.PaiDetailVideoAdapter;
import com.gardelix.forum.service.UpLoadService;
import com.gardelix.forum.wedgit.DragOutLayout;
import com.gardelix.forum.wedgit.PreLoader.RecyclerViewMoreLoader;
import com.gardelix.forum.wedgit.VideoDetailPileLayout;
import com.gardelix.forum.wedgit.VideoLikeHintView;
import com.gardelix.forum.wedgit.pagerlayoutmanager.ViewPagerLayoutManager;
import com.gardelix.forum.wedgit.pailistvideo.PaiListVideoView;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import lib.forum.app.api.LikeApi;
import common.app.core.api.PackageConfigApi;
import lib.app.core.event.PaiStatHelper;
import lib.app.core.event.VideoEvent;
import lib.app.core.event.gift.GiftEvent;
import lib.app.core.event.pai.PaiReplyDeletedEvent;
import lib.app.core.event.pai.RedPacketEvent;
import lib.app.core.event.pai.RewardEvent;
import lib.app.core.event.pay.PayResultEvent;
import common.app.base.util.AppConfig;
import g.q.a.a0.AppUtils;
import g.q.a.a0.StatisticsHelper;
import common.app.core.widget.ConfirmDialog;
import lib.app.core.widget.listener.ShareCallback;
import lib.app.core.widget.loadmore.LoadMoreCallback;
import lib.app.core.widget.pager.VideoPlayerCallback;
import common.forum.app.widget.dialog.ShareDialog;
import common.base.account.manager.UserManager;
import common.base.network.ApiClient;
import common.base.log.LogUtil;
import common.base.util.prefs.PreferenceHelper;
import common.debug.tool.DebugFunction;
import lib.statusbar.immersive.ImmersiveHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Set as the page listener of both the layout manager and the adapter, as the click listener of
 * the back and share buttons, and as the upload manager's callback once the service is bound.
 */
public class PaiDetailVideoFragment extends BaseFragment implements VideoPlayerCallback, View.OnClickListener, UpLoadService.UploadCallback {

    //区域：视频布局
    @BindView(R.id.dragOutLayout)
    public DragOutLayout dragOutLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public PaiDetailVideoAdapter adapter;
    public ViewPagerLayoutManager layoutManager;
    /**
     * Sent with every feed request; onDataReturn replaces it with "video-publish" after a publish
     * completes.
     */
    public String scenario;
    /**
     * When greater than zero, onInitComplete presses the share button of the first page; the
     * adapter and every feed request also receive it.
     */
    public int replyId;
    /**
     * When true, initData does not call loadMoreVideos itself, but the load-more scroll listener
     * can still call it while hasMore holds.
     */
    public boolean fromRecommend;
    /**
     * Created on the first playback attempt on mobile data and then reused; its two button
     * listeners are reassigned on each attempt.
     */
    public ConfirmDialog mobileDataDialog;
    /**
     * Recommended items from FEED_TYPE_RECOMMEND responses; null until the first one arrives, and
     * non-null whenever recommendAvailable is true.
     */
    public List<PaiNewDetailEntity> videoList;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_pai_detail_video;
    }

    //区域：加载更多
    public boolean loading = false;
    /**
     * Cleared on a failed request, on an empty FEED_TYPE_ADD page and on FEED_TYPE_RECOMMEND;
     * together with showUpload it gates the "no more" toast.
     */
    public boolean hasMore = true;

    //区域：推荐
    public boolean recommendAvailable = false;
    /**
     * Packet from the latest RedPacketEvent for the current item, held until a PayResultEvent with
     * the same order id applies it.
     */
    public SendShareRedPacketEntity.DataEntity redPacket;


    //区域：上传视频
    @BindView(R.id.ll_top)
    public LinearLayout llTop;
    @BindView(R.id.fl_content)
    public FrameLayout flContent;
    @BindView(R.id.progressbar)
    public ProgressBar progressBar;
    /**
     * Set when the service connects; onDestroy uses it to clear the upload callback.
     */
    public UpLoadService.UploadBinder uploadBinder;
    /**
     * Used only in upload mode, where initData passes it to startService.
     */
    public Intent serviceIntent; // 启动上传服务的intent
    /**
     * On connect the binder is kept and this fragment becomes the upload manager's callback; the
     * disconnect handler leaves uploadBinder as it was.
     */
    public ServiceConnection uploadConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            uploadBinder = (UpLoadService.UploadBinder) service;
            LogUtil.d("设置uploadlistener");
            uploadBinder.getUploadManager().setUploadCallback(PaiDetailVideoFragment.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };


    //区域：底部Tab
    @BindView(R.id.fl_back)
    public FrameLayout flBack;
    @BindView(R.id.fl_share)
    public FrameLayout flShare;
    /**
     * Rebuilt for every share request once the config call finishes.
     */
    public ShareDialog shareDialog;

    /**
     * True for a video just published: shows the upload bar, skips the initial self-load and
     * suppresses the scroll hint, the like hint and the "no more" toast.
     */
    public boolean showUpload = false;

    //提示定时器
    public Timer hintTimer;

    /**
     * Start of viewing the current page in epoch milliseconds; reset by onInitComplete and
     * onPageChanged, read by reportWatchDuration.
     */
    public long watchStartTime;

    /**
     * Values of the response's ext type that loadMoreVideos switches on: EMPTY changes nothing but
     * the cursor, ADD appends pages, RECOMMEND stores recommendations and ends paging.
     */
    public static final int FEED_TYPE_EMPTY = 1;
    public static final int FEED_TYPE_ADD = 2;
    public static final int FEED_TYPE_RECOMMEND = 3;


    public Handler handler = new Handler();

    /**
     * @param initData         初始数据，第一项作为第一个显示的
     * @param scenario         场景
     * @param replyId          回复id，大于0时自动点击当前项
     * @param fromRecommend    是否来自推荐，为true时不自行加载数据
     * @param showUpload       是否显示上传进度条
     * @param serviceIntent    上传服务的intent
     * @param x                拖出动画的目标控件x
     * @param y                拖出动画的目标控件y
     * @param targetWidth      拖出动画的目标控件宽
     * @param targetHeight     拖出动画的目标控件高
     */
    public static PaiDetailVideoFragment newInstance(ModuleDataEntity.DataEntity initData,
                                                     String scenario, int replyId, boolean fromRecommend,
                                                     boolean showUpload, Intent serviceIntent,
                                                     int x, int y, int targetWidth, int targetHeight) {

        //封装数据
        Bundle args = new Bundle();
        PaiDetailVideoFragment fragment = new PaiDetailVideoFragment();
        // Keys must match those read back in initData; a target width of zero or less means no
        // drag-out target is set.
        args.putSerializable("INIT_DATA", initData);
        args.putString("SCENARIO", scenario);
        args.putInt("REPLY_ID", replyId);
        args.putBoolean("FROM_RECOMMEND", fromRecommend);
        args.putBoolean("SHOW_UPLOAD", showUpload);
        args.putParcelable("SERVICE_INTENT", serviceIntent);
        args.putInt("target_x", x);
        args.putInt("target_y", y);
        args.putInt("target_width", targetWidth);
        args.putInt("target_height", targetHeight);

        //传递数据，返回实例化的Fragment实例
        fragment.setArguments(args);
        return fragment;
    }

    //获取initData
    @Override
    public void initData() {
        //获取源数据
        Bundle args = getArguments();
        if (args != null) {
            // Missing keys come back as null, 0 or false, so a bare instance has no head item,
            // replyId 0 and neither upload nor recommend mode.
            initData = (ModuleDataEntity.DataEntity) getArguments().getSerializable("INIT_DATA");
            scenario = getArguments().getString("SCENARIO");
            replyId = getArguments().getInt("REPLY_ID");
            fromRecommend = getArguments().getBoolean("FROM_RECOMMEND");
            showUpload = getArguments().getBoolean("SHOW_UPLOAD");
            serviceIntent = getArguments().getParcelable("SERVICE_INTENT");

            int targetX = getArguments().getInt("target_x");
            int targetY = getArguments().getInt("target_y");
            int targetWidth = getArguments().getInt("target_width");
            int targetHeight = getArguments().getInt("target_height");

            if (targetWidth > 0) {
                //拖拽拖出去动画
                setupDragOut(targetX, targetY, targetWidth, targetHeight);
            }
        }


        // Registers this fragment for the onEvent handlers below; onDestroy unregisters it.
        MyApplication.getBus().register(this);

        //如果是刚发布的视频，有上传状态条
        if (showUpload) {

            //启动上传服务
            if (getActivity() != null) {
                // Starts the upload with the intent the caller prepared; setupUploadBar then binds
                // to the same service class to receive progress callbacks.
                getActivity().startService(serviceIntent);
            }
            //设置上传条
            setupUploadBar();

        }

        // The adapter must exist before loadInitData adds the head item to it.
        initRecyclerView();
        // Sets cursor from the arguments before loadMoreVideos, which sends that cursor along with
        // the head item's id.
        loadInitData(initData);

        //不是上传且不是来自推荐时，自己加载数据
        if (!showUpload && !fromRecommend) {
            loadMoreVideos();
        }

        addLikeHintDebugFunction();

    }

    /**
     * Only hosts extending BaseActivity get this debug action; it sets show_video_like_hint back
     * to true so the like hint appears again on the next playback that passes six seconds.
     */
    private void addLikeHintDebugFunction() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).addDebugFunction(new DebugFunction("显示引导动画") {
                @Override public String call() throws Exception {
                    PreferenceHelper.getInstance().putBoolean("show_video_like_hint", true);
                    return null;
                }
            });
        }
    }

    //设置拖拽消失动画
    private void setupDragOut(int targetX, int targetY, int targetWidth, int targetHeight) {
        // Gives dragOutLayout the bounds it animates toward when the page is dragged out;
        // refreshTarget runs after all four values are set. Reaching the target finishes the host
        // with no transition, so the drag animation is the only exit effect.
        dragOutLayout.setTargetX(targetX);
        dragOutLayout.setTargetY(targetY);
        dragOutLayout.setTargetWidth(targetWidth);
        dragOutLayout.setTargetHeight(targetHeight);
        dragOutLayout.refreshTarget();

        dragOutLayout.setOnArriveTargetListener(new DragOutLayout.ArriveTargetListener() {
            @Override
            public void onArrive() {
                if (getActivity() != null) {
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, 0);
                }
            }

            @Override
            public void onLeave() {

            }
        });

    }


    /**
     * Uses only the first feed entry: it is converted to PaiNewDetailEntity and added as the
     * adapter head, and cursor is taken from the same data. Null or empty data leaves both adapter
     * and cursor unchanged; onDataReturn calls this again with the published item.
     */
    private void loadInitData(ModuleDataEntity.DataEntity initData) {
        if (initData != null && initData.getFeed() != null && initData.getFeed().size() > 0) {
            PaiNewDetailEntity headPai = parseEntity(initData.getFeed().get(0).getData(), PaiNewDetailEntity.class);
            if (headPai != null) {
                adapter.addHead(headPai);
            }
            cursor = initData.getCursor();
        }
    }

    //所有功能的RecyclerView初始化
    private void initRecyclerView() {
        //设置顶部和底部点击事件
        flBack.setOnClickListener(this);
        flShare.setOnClickListener(this);

        //设置视频布局管理器
        layoutManager = new ViewPagerLayoutManager(context, OrientationHelper.VERTICAL);
        // The fragment receives onInitComplete, onPageChanged and onPageRelease through this
        // listener.
        layoutManager.setOnViewPagerListener(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        //设置视频播放核心Adapter
        adapter = new PaiDetailVideoAdapter(context, recyclerView, getActivity(), getFragmentManager());
        // The adapter reports to the same callback and gets replyId for its own use.
        adapter.setVideoPlayerCallback(this);
        adapter.setReplyId(replyId);
        recyclerView.setAdapter(adapter);

        // Returns false, so RecyclerView still handles every event. It acts only on finger up
        // while still dragging: if page 0 is current, the first attached child's top is at 0 and
        // content remains below, the scroll is stopped so the first page stays in place.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //抬起手指时
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    //仍处于拖动状态
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                        //停在第一个且还可以向上滚动
                        if (layoutManager.getCurrentPosition() == 0
                                && recyclerView.getChildAt(0).getY() == 0
                                && recyclerView.canScrollVertically(1)) {
                            //停止滚动
                            recyclerView.stopScroll();
                        }
                    }
                }
                return false;
            }
        });

        //设置分页加载
        recyclerView.addOnScrollListener(new RecyclerViewMoreLoader(new LoadMoreCallback() {

            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            public boolean hasMore() {
                return hasMore;
            }

            @Override
            public void onLoadMore() {
                loadMoreVideos();
            }

            @Override
            public int getPreloadCount() {
                // The loader is given a preload count of 4; isLoadFailed is fixed at false, so a
                // failed request shows only as hasMore becoming false in onFail.
                return 4;
            }

            @Override
            public boolean isLoadFailed() {
                return false;
            }
        }));

        //滑到最后一条时的处理
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                String message = newState + "";
                // Acts only when scrolling settles on the last adapter item, e.g. position 9 with
                // 10 items.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (layoutManager.getCurrentPosition() + 1 == adapter.getItemCount()) {
                        // videoList is filled in the same branch that sets recommendAvailable, so
                        // it is non-null here.
                        if (recommendAvailable) {

                            //转化推荐视频列表
                            ArrayList<PaiRecommendVideoEntity> recommendEntityList = new ArrayList<>();
                            // Each recommended item keeps its id and the URL of its first
                            // attachment; items without attachments get no image URL.
                            for (PaiNewDetailEntity entity : videoList) {
                                PaiRecommendVideoEntity recommendEntity = new PaiRecommendVideoEntity();
                                recommendEntity.setId(entity.getId());
                                if (entity.getAttaches() != null && entity.getAttaches().size() > 0) {
                                    recommendEntity.setImgUrl(entity.getAttaches().get(0).getUrl());
                                }
                                recommendEntityList.add(recommendEntity);
                            }
                            //跳转到推荐列表
                            if (AppUtils.isFastDoubleClick()) {
                                return;
                            }
                            Intent intent = new Intent(context, VideoRecommendActivity.class);
                            intent.putExtra("recommendList", recommendEntityList);
                            startActivity(intent);
                            if (getActivity() != null) {
                                // The recommendation screen slides up from the bottom while this
                                // screen has no exit animation.
                                getActivity().overridePendingTransition(R.anim.slide_in_bottom, 0);
                            }
                        } else {
                            //没有更多且不在上传时提示
                            if (!hasMore && !showUpload) {
                                Toast.makeText(context, "没有更多内容啦!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                String message = "dx==>" + dx + " dy==>" + dy;
            }
        });
    }

    //区域：翻页回调
    @Override
    public void onInitComplete() {

        //刷新并播放第一个
        refreshItem(0);

        // Page 0 has just been refreshed and played; listeners then hear about page 0, a positive
        // replyId presses the current page's share button, and the first page's watch timer
        // starts.
        if (pageListener != null) {
            pageListener.onPageSelected(0);
        }

        if (replyId > 0) {
            clickCurrentItem();
        }

        watchStartTime = System.currentTimeMillis();
    }

    @Override
    public void onPageChanged(int position, boolean bottomToTop) {

        // Binds the red packet and starts playback for the new page.
        refreshItem(position);

        // scrollToNext is set only by the share-completed callback that scrolls back one item; the
        // following page change prefetches the next item, and the flag is cleared on every change.
        if (scrollToNext) {
            adapter.prefetchNext(position + 1);
        }
        scrollToNext = false;

        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }

        // Restarts timing so the next reportWatchDuration measures this page.
        watchStartTime = System.currentTimeMillis();

    }

    /**
     * Set in onShareCompleted and consumed by the next onPageChanged.
     */
    public boolean scrollToNext = false;

    @Override
    public void onPageRelease(boolean isNext, int position) {
        //暂停和清除上次开始的ui
        releaseVideoAt(position);

        // Duration is the current time minus watchStartTime, e.g. a start at 10,000 and a release
        // at 25,000 reports 15,000 ms; the player at this position has already been released.
        reportWatchDuration(position);

    }

    /**
     * Builds a content-detail statistics entity for the item at position and sends it through
     * StatisticsHelper; nothing is reported when the adapter has no item there.
     */
    private void reportWatchDuration(int position) {
        PaiNewDetailEntity paiDetailItemEntity = adapter.getItem(position);
        if (paiDetailItemEntity == null) {
            return;
        }
        UmengContentDetailEntity waterBaseEntity = new UmengContentDetailEntity();

        UserManager userManager = UserManager.getInstance();

        waterBaseEntity.setUM_Key_Content_id(String.valueOf(paiDetailItemEntity.getId()));
        // User id and a fixed level of "0" are filled only for logged-in users.
        if (userManager.isLogin()) {
            waterBaseEntity.setUM_Key_User_ID(userManager.getUid());
            waterBaseEntity.setUM_Key_User_Level("0");
        }

        waterBaseEntity.setUM_Key_Content_Type("小视频");
        StringBuilder talkBuilder = new StringBuilder();

        // Topics are joined as "#name# ", e.g. topics A and B give "#A# #B# ".
        for (TopicEntity.DataEntity topicPai : paiDetailItemEntity.getTopics()) {
            talkBuilder.append("#").append(topicPai.getName()).append("# ");
        }
        String talk = talkBuilder.toString();

        waterBaseEntity.setUM_Key_Content_talk(talk);
        waterBaseEntity.setUM_Key_Content_details(paiDetailItemEntity.getContent());
        // The attachment count is reported as the picture count.
        waterBaseEntity.setUM_Key_Content_picnum(paiDetailItemEntity.getAttaches().size());
        waterBaseEntity.setUM_Key_Content_Video_Watch_Length(System.currentTimeMillis() - watchStartTime);
        StatisticsHelper.reportContentDetail(context, waterBaseEntity);
    }

    @Override
    public void onClick(View v) {
        // fl_back finishes the host; fl_share and ll_share share the current page behind a
        // double-tap guard.
        switch (v.getId()) {
            case R.id.fl_back:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.fl_share:
            case R.id.ll_share:
                if (AppUtils.isFastDoubleClick()) {
                    return;
                }
                shareCurrent();
                break;
            default:
                break;
        }
    }

    /**
     * Set from the packaging config's share_status, where 1 enables, before each dialog is built;
     * it is one of the conditions for offering delete.
     */
    public boolean shareEnabled = false;

    private void shareCurrent() {
        //请求打包配置数据
        try {
            // Fetches the packaging config first. onSuc updates shareEnabled only when data is
            // present, and onFail leaves its previous value (false at start); the dialog itself is
            // built in onAfter.
            ApiClient.getInstance().create(PackageConfigApi.class)
                    .setParam(0)
                    .enqueue(new QfCallback<BaseEntity<PackageConfigEntity>>() {
                        @Override
                        public void onFail(Call<BaseEntity<PackageConfigEntity>> call, Throwable t, int category) {

                        }

                        @Override
                        public void onSuc(BaseEntity<PackageConfigEntity> entity) {
                            PackageConfigEntity data = entity.getData();
                            if (data != null) {
                                if (data.share_status == 1) {
                                    //打开分享服务
                                    shareEnabled = true;
                                } else {
                                    //否则关闭分享服务
                                    shareEnabled = false;
                                }
                            }
                        }

                        @Override
                        public void onAfter() {

                            try {
                                //布局管理器中的当前位置
                                int currentPosition = layoutManager.getCurrentPosition();
                                final PaiNewDetailEntity detailEntity = adapter.getItem(currentPosition);
                                if (detailEntity != null) {
                                    // The holder is null when the page is not attached, and the
                                    // share text then falls back to the entity content. Without a
                                    // share title, the title becomes "来自" plus the author name
                                    // plus "的" plus the configured pai name.
                                    final PaiDetailVideoAdapter.VideoViewHolder holder = (PaiDetailVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForAdapterPosition(currentPosition);
                                    //分享Pai的Id
                                    String shareId = "" + detailEntity.getId();
                                    //获取分享标题
                                    String shareTitle = (detailEntity.getShare() == null || TextUtils.isEmpty(detailEntity.getShare().getTitle()))
                                            ? ("来自" + detailEntity.getAuthor().getUsername() + "的" + ConfigHelper.getPaiName(context)) : (detailEntity.getShare().getTitle());
                                    //分享文本内容
                                    String shareContent = holder != null && holder.contentText != null ? holder.contentText.getText().toString() : detailEntity.getContent();

                                    //获取分享路径
                                    String sharePath = "";
                                    // Path and image default to empty unless the entity's share
                                    // block provides them.
                                    if (detailEntity.getShare() != null && !TextUtils.isEmpty(detailEntity.getShare().getUrl())) {
                                        sharePath = detailEntity.getShare().getUrl();
                                    }
                                    //获取分享图片
                                    String shareImage = "";
                                    if (detailEntity.getShare() != null && !TextUtils.isEmpty(detailEntity.getShare().getImage())) {
                                        shareImage = detailEntity.getShare().getImage();
                                    }

                                    // Takes the first attachment's download URL; an empty
                                    // attachment list throws here, and the catch below leaves no
                                    // dialog set up.
                                    String videoUrl = detailEntity.getAttaches().get(0).getDown_url();

                                    //是否是自己发布的Pai
                                    boolean ownPai = UserManager.getInstance().isLogin() && detailEntity.getAuthor().getUid() == UserManager.getInstance().getUid();
                                    // Delete is offered only on the logged-in user's own item,
                                    // with share mode 1, no active red packet (none, or status 0)
                                    // and shareEnabled true.
                                    boolean localAvailable = ownPai && AppConfig.getInstance().getShareMode() == 1 && (detailEntity.getRedpackage() == null || detailEntity.getRedpackage().getStatus() == 0) && shareEnabled;

                                    // A nonzero red packet status shows the red-packet entry.
                                    boolean hasRedPacket = detailEntity.getRedpackage() != null && detailEntity.getRedpackage().getStatus() != 0;

                                    //创建分享面板
                                    shareDialog = new ShareDialog.ShareDialogBuilder(context, 1)
                                            .showWechat(true)
                                            .showQq(true)
                                            .showDownload(AppConfig.getInstance().getDownloadMode() != 0 && adapter.isVideo(currentPosition))
                                            .showReport(UserManager.getInstance().isLogin() && !ownPai)
                                            .showDelete(localAvailable)
                                            .showRedPacket(hasRedPacket)
                                            .showCopy(true)
                                            .build();


                                    // Download appears only with a nonzero download mode on a
                                    // video item, and report only for logged-in users on others'
                                    // items. Without a red packet both id and status are passed as
                                    // 0.
                                    int id = detailEntity.getRedpackage() != null ? detailEntity.getRedpackage().getId() : 0;
                                    int status = detailEntity.getRedpackage() != null ? detailEntity.getRedpackage().getStatus() : 0;

                                    ShareEntity shareEntity = new ShareEntity(shareId,shareTitle,sharePath,shareContent,shareImage,1, id, status, 1, detailEntity.getShare() == null ? null : detailEntity.getShare().getDirect());

                                    shareEntity.setWxParams(detailEntity.getShare() == null ? null : detailEntity.getShare().getWxMiniProgram());


                                    // Carries the collected flag, the report uid, type and belong
                                    // id, the video download URL and its permission for the
                                    // dialog's own actions.
                                    LocalShareEntity localShareEntity = new LocalShareEntity(shareId, sharePath, 1, id, status, detailEntity.getIs_collected(), null);

                                    localShareEntity.setReportUid(detailEntity.getAuthor().getUid());
                                    localShareEntity.setReportType(1);
                                    localShareEntity.setReportBelongId(detailEntity.getId());
                                    localShareEntity.setVideoUrl(videoUrl);
                                    localShareEntity.setPid(id);
                                    localShareEntity.setVideoAllow(detailEntity.getVideo_allow_download());

                                    shareDialog.setShareData(shareEntity, localShareEntity, null);
                                    // Writes the new collected state back to the entity, so the
                                    // next dialog for this item starts from it.
                                    shareDialog.setShareCallback(new ShareCallback() {
                                        @Override public void onCollectChanged(int collected) {
                                            super.onCollectChanged(collected);
                                            detailEntity.setIs_collected(collected);
                                        }


                                        @Override
                                        public void onShareCompleted() {
                                            super.onShareCompleted();
                                            // Reports the share, then finishes the host when the
                                            // list has one item or page 0 is current; otherwise it
                                            // scrolls to the item before the shared one, e.g. from
                                            // index 3 to 2, and flags scrollToNext.
                                            PaiStatHelper.reportShare(detailEntity.getId());

                                            if (adapter.getData().size() == 1 || layoutManager.getCurrentPosition() == 0) {

                                                if (getActivity() != null) {
                                                    getActivity().finish();
                                                }

                                            } else {
                                                // The index is looked up again by id because the
                                                // list may have changed while the dialog was open; a
                                                // result below 1 leaves the list where it is.
                                                int indexOfCurrent = adapter.indexOfId(detailEntity.getId());
                                                if (indexOfCurrent >= 1) {
                                                    recyclerView.smoothScrollToPosition(indexOfCurrent - 1);
                                                    scrollToNext = true;
                                                }
                                            }

                                        }


                                    });
                                }
                            } catch (Exception e) {
                                // Any exception while building the dialog is printed, and no
                                // dialog is set up for this request.
                                e.printStackTrace();
                            }


                        }

                        @Override
                        public void onOtherRet(BaseEntity<PackageConfigEntity> t, int category) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //区域：懒加载接口
    public int cursor;

    /**
     * Requests the next feed page anchored on the head item's id (0 when there is none), passing
     * replyId, cursor, the constant 1 and scenario. loading stays true until onAfter, and the
     * response's ext type decides whether items are appended, recommendations stored or nothing
     * changes.
     */
    public void loadMoreVideos() {
        int startId = 0;
        if (initData != null && initData.getFeed() != null && initData.getFeed().size() > 0) {
            PaiNewDetailEntity headPai = parseEntity(initData.getFeed().get(0).getData(), PaiNewDetailEntity.class);
            if (headPai != null) {
                startId = headPai.getId();
            }
        }

        loading = true;
        ApiClient.getInstance().create(LikeApi.class).loadFeed(startId + "", replyId, cursor, 1, scenario).enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> t, int category) {
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int category) {
                // A failed request ends paging, since hasMore is what the load-more listener
                // reads.
                hasMore = false;
            }

            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {

                // The cursor advances on every successful reply, including FEED_TYPE_EMPTY.
                cursor = entity.getData().getCursor();

                int type = entity.getData().getExt().getType();

                switch (type) {
                    case FEED_TYPE_EMPTY:
                        break;
                    //展示数据
                    case FEED_TYPE_ADD:
                        List<ModuleItemEntity> itemList = entity.getData().getFeed();
                        List<PaiNewDetailEntity> pairList = new ArrayList<>();

                        // Each feed entry is converted through parseEntity, and the whole batch is
                        // appended at once.
                        for (ModuleItemEntity item : itemList) {
                            PaiNewDetailEntity pai = parseEntity(item.getData(), PaiNewDetailEntity.class);
                            pairList.add(pai);
                        }

                        adapter.addData(pairList);

                        //返回了数据说明还有更多，一条都没有说明没有
                        if (itemList.size() == 0) {
                            hasMore = false;
                        } else {
                            hasMore = true;
                        }
                        break;
                    //显示推荐
                    case FEED_TYPE_RECOMMEND:
                        List<ModuleItemEntity> recommendList = entity.getData().getFeed();
                        if (videoList == null) {
                            videoList = new ArrayList<>();
                        }

                        // Recommendations accumulate in videoList across responses instead of
                        // going into the adapter, and hasMore false stops further paging.
                        for (ModuleItemEntity item : recommendList) {
                            PaiNewDetailEntity pai = parseEntity(item.getData(), PaiNewDetailEntity.class);
                            videoList.add(pai);
                        }

                        //显示推荐了
                        recommendAvailable = true;
                        hasMore = false;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onAfter() {
                loading = false;
            }
        });
    }

    /**
     * Converts loosely typed feed data to clazz by serialising it with fastjson and parsing the
     * string back. Returns null only on ClassCastException; other parse errors reach the caller.
     */
    public <T> T parseEntity(Object obj, Class<T> clazz) {
        try {
            return JSON.parseObject(JSON.toJSONString(obj), clazz);
        } catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * Looks up the holder by layout position, which gives null when the page is not attached. The
     * red packet is bound from the adapter item first, then maybePlayVideo returns early on a null
     * holder.
     */
    private void refreshItem(int index) {
        PaiDetailVideoAdapter.VideoViewHolder holder = (PaiDetailVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(index);
        PaiNewDetailEntity paiDetailItemEntity = adapter.getItem(index);
        adapter.bindRedPacket(holder, paiDetailItemEntity.getRedpackage());
        maybePlayVideo(index, holder);
    }

    /**
     * Until the scroll hint has been dismissed once (show_video_scroll_hint defaults to true), and
     * outside upload mode, playback is deferred: the hint stub inflates with a ScrollHintInflater,
     * and dismissing it clears the flag and calls back through loadVideo, so the second call takes
     * the play branch.
     */
    private void setupVideoPlayback(PaiDetailVideoAdapter.VideoViewHolder holder, final int position) {
        if (PreferenceHelper.getInstance().getBoolean("show_video_scroll_hint", true) && !showUpload) {
            holder.scrollHintStub.setOnInflateListener(new ScrollHintInflater(this, holder, position));
            holder.scrollHintStub.setVisibility(View.VISIBLE);

        } else {
            // Otherwise the adapter's path for this position plays on a loop and the mobile-data
            // hint is hidden.
            holder.videoView.setVideoPath(adapter.getVideoPath(position));

            //监听视频信息
            holder.videoView.setOnInfoListener(new PaiListVideoView.OnVideoInfoListener() {
                @Override
                public void onInfo(IMediaPlayer mp, int what, int extra) {
                    //监听到开始播放
                    if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        //隐藏封面
                        holder.coverView.setVisibility(View.INVISIBLE);
                        // The cover stays until the first frame renders; the like hint timer is
                        // scheduled only while its flag is set and no upload is shown.
                        if (PreferenceHelper.getInstance().getBoolean("show_video_like_hint", true) && !showUpload) {
                            scheduleLikeHint(holder);
                        }
                    }
                }
            });

            holder.videoView.setLooping(true);
            holder.videoView.start();
            holder.mobileHintView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any running timer with one that polls every 100 ms on a background thread. Once
     * playback passes 6000 ms while the flag still holds, it clears the flag, inflates the like
     * hint on the UI thread and stops the timer, so at most one hint is posted per schedule.
     */
    private void scheduleLikeHint(final PaiDetailVideoAdapter.VideoViewHolder holder) {
        if (hintTimer != null) {
            hintTimer.cancel();
            hintTimer.purge();
        }
        hintTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override public void run() {
                // The player may be gone after a release, and such a tick does nothing.
                if (holder.videoView.getMediaPlayer() != null) {
                    //检查展示弹层
                    long position = holder.videoView.getMediaPlayer().getCurrentPosition();
                    if (position > 6000 && PreferenceHelper.getInstance().getBoolean("show_video_like_hint", true) && !showUpload) {

                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PreferenceHelper.getInstance().putBoolean("show_video_like_hint", false);
                                    holder.likeHintStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                                        @Override public void onInflate(ViewStub stub, final View inflated) {
                                            final VideoLikeHintView view = (VideoLikeHintView) inflated.findViewById(R.id.videoLikeHintView);
                                            // Posted so the animation starts after the inflated
                                            // view is attached and measured.
                                            view.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    view.startAnimation();
                                                }
                                            });
                                        }
                                    });
                                    holder.likeHintStub.setVisibility(View.VISIBLE);
                                }
                            });

                            // Runs on the timer's own thread; cancelling lets the current task
                            // finish and schedules no further runs.
                            cancelHintTimer();
                        }
                    }
                }
            }
        };
        hintTimer.schedule(task, 0, 100);
    }

    /**
     * Does nothing when no timer was created; cancelling an already cancelled timer has no further
     * effect.
     */
    private void cancelHintTimer() {
        if (hintTimer != null) {
            hintTimer.cancel();
            hintTimer.purge();
        }
    }

    /**
     * Pauses without releasing, so onResume can start the same player again; the like-hint timer
     * is stopped either way.
     */
    private void pauseVideoAt(int index) {
        PaiDetailVideoAdapter.VideoViewHolder currentHolder = (PaiDetailVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(index);
        if (currentHolder != null) {
            currentHolder.videoView.pause();
        }
        cancelHintTimer();
    }

    /**
     * Plays only a video page that is not already playing. Off mobile data, or once the user has
     * accepted mobile playback, it plays at once; otherwise it shows the mobile hint and the
     * confirm dialog.
     */
    private void maybePlayVideo(final int index, final PaiDetailVideoAdapter.VideoViewHolder holder) {
        // A photo post's page has no player.
        if (holder == null || holder.videoView == null || !adapter.isVideo(index)) {
            return;
        }
        if (!holder.videoView.isPlaying()) {
            if (!MyApplication.isMobileNetwork() || MyApplication.getPlayVideoAnyway()) {
                setupVideoPlayback(holder, index);
            } else {
                holder.mobileHintView.setVisibility(View.VISIBLE);
                if (mobileDataDialog == null) {
                    mobileDataDialog = new ConfirmDialog(context);
                    mobileDataDialog.setContent("当前为非wifi环境，是否使用流量继续观看视频", "继续播放", "暂停播放");
                }
                // The dialog is shared across pages, so both listeners are reassigned here to act
                // on this holder and index, not on the page that first created the dialog.
                mobileDataDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirm button is labelled "continue" and the cancel button
                        // "pause"; only continue sets the flag and plays.
                        MyApplication.setPlayVideoAnyway(false);
                        mobileDataDialog.dismiss();
                    }
                });
                mobileDataDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyApplication.setPlayVideoAnyway(true);
                        setupVideoPlayback(holder, index);
                        mobileDataDialog.dismiss();
                    }
                });
                // Prevents a second show when another page asks while the dialog is still open.
                if (!mobileDataDialog.isShowing()) {
                    mobileDataDialog.show();
                }
            }

        }

    }

    /**
     * Frees the leaving page's player and shows its cover again, so the holder's next playback
     * starts with the cover until rendering begins; its like hint is hidden and the timer stopped.
     */
    private void releaseVideoAt(int index) {
        PaiDetailVideoAdapter.VideoViewHolder currentHolder = (PaiDetailVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(index);
        if (currentHolder != null && currentHolder.videoView != null) {
            currentHolder.videoView.release();
            currentHolder.coverView.setVisibility(View.VISIBLE);
            if (currentHolder.likeHintStub != null) {
                currentHolder.likeHintStub.setVisibility(View.GONE);
            }
        }
        cancelHintTimer();
    }

    private void restart() {
        loading = false;
        hasMore = true;
    }

    //区域：添加头条

    @Override
    public void onDataReturn(ModuleDataEntity.DataEntity data) {
        // Switches to the UI thread, fills the bar to 100 and hides it, takes the returned data as
        // the new initData and head item, changes scenario to "video-publish" and loads the rest
        // of the feed.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(100);
                    hideUploadBar();
                    Toast.makeText(context, "发布成功", Toast.LENGTH_SHORT).show();
                    initData = data;

                    loadInitData(initData);
                    scenario = "video-publish";
                    loadMoreVideos();
                }
            });
        }
    }

    /**
     * Reverses setupUploadBar: the content slides back to translation 0 over 400 ms and the bar
     * becomes INVISIBLE, keeping its space in layout.
     */
    private void hideUploadBar() {
        flContent.animate().translationY(0).setDuration(400).start();
        llTop.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
        // Unbinds only in upload mode, matching the bind in setupUploadBar, and clears the upload
        // callback so the manager stops calling this fragment.
        if (getActivity() != null && showUpload) {
            getActivity().unbindService(uploadConnection);
            if (uploadBinder != null) {
                uploadBinder.getUploadManager().setUploadCallback(null);
            }
        }
        // Releases the player of the page that was current at destruction.
        if (layoutManager != null) {
            int position = layoutManager.getCurrentPosition();

            if (position >= 0) {
                if (recyclerView != null) {
                    PaiDetailVideoAdapter.VideoViewHolder currentHolder = (PaiDetailVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
                    if (currentHolder != null) {
                        currentHolder.videoView.release();
                    }
                }
            }
        }
    }

    /**
     * For a logged-in user, prepends their avatar to the current item's gift users unless it is
     * already there, bumps gift_num and redraws the pile. A null users list is first replaced by
     * an empty one; reply_num rises by one in every logged-in case, e.g. 7 becomes 8.
     */
    public void onEvent(GiftEvent giftEvent) {
        //处理加一次头像
        if (UserManager.getInstance().isLogin()) {
            int position = layoutManager.getCurrentPosition();
            PaiDetailVideoAdapter.VideoViewHolder currentHolder = (PaiDetailVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
            PaiNewDetailEntity paiEntity = adapter.getItem(position);
            boolean added = false;
            if (paiEntity.getGift_data().getUsers() != null) {
                for (CommonUserEntity u : paiEntity.getGift_data().getUsers()) {
                    if (u.getUid() == UserManager.getInstance().getUid()) {
                        added = true;
                        break;
                    }
                }
            } else {
                paiEntity.getGift_data().setUsers(new ArrayList<CommonUserEntity>());
            }
            if (!added) {
                CommonUserEntity commonUserEntity = new CommonUserEntity();
                commonUserEntity.setUid(UserManager.getInstance().getUid());
                commonUserEntity.setAvatar(UserManager.getInstance().getAvatar());
                paiEntity.getGift_data().getUsers().add(0, commonUserEntity);
                paiEntity.getGift_data().setGift_num(paiEntity.getGift_data().getGift_num() + 1);
                currentHolder.pileLayout.setData(VideoDetailPileLayout.TYPE.GIFT, paiEntity.getGift_data().getUsers(), paiEntity.getGift_data().getGift_num());
            }

            paiEntity.setReply_num(paiEntity.getReply_num() + 1);
            currentHolder.setReplyCount(paiEntity.getReply_num() + "");
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses rather than releases, so onResume can restart the same player.
        int position = layoutManager.getCurrentPosition();
        if (position >= 0) {
            pauseVideoAt(position);
        }
    }

    @Override
    public void onPublishFailure() {
        //处理失败
        LogUtil.d("yccconPublishFailure");
        // Resets the adapter's publishing state at once, then shows the failure toast and hides
        // the bar on the UI thread.
        adapter.resetPublishing();
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "发布失败", Toast.LENGTH_SHORT).show();
                    hideUploadBar();
                }
            });
        }
    }

    @Override
    public void onPublishSuccess(Pai_PublishSuccessEntity.DataEntity entity) {

        //处理成功
        LogUtil.d("yccconPublishSuccess");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the current page's player and hides its mobile-data hint when the holder is
        // attached; immersive styling is reapplied on every resume.
        int position = layoutManager.getCurrentPosition();
        if (position >= 0) {
            PaiDetailVideoAdapter.VideoViewHolder currentHolder = (PaiDetailVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
            if (currentHolder != null) {
                currentHolder.videoView.start();
                currentHolder.mobileHintView.setVisibility(View.GONE);
            }
            adapter.resumeCurrent();
        }

        ImmersiveHelper.apply(getActivity());
    }

    @Override
    public void onVideoCompressFinish(long localId) {
    }

    @Override
    public void onVideoCompressProgress(long localId, double progress) {
        //压缩进度占前50
        int progressInt = (progress <= 1) ? ((int) (progress * 50)) : 50;
        progressBar.setProgress(progressInt);
    }

    @Override
    public void onVideoCompressStart(long localId) {
    }

    @Override
    public void onVideoUploadFinish(long localId) {
        LogUtil.d("yccconVideoUploadFinish");
    }

    @Override
    public void onVideoUploadProgress(final long localId, final double progress) {
        LogUtil.d("yccconVideoUploadProgress");
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If compression already moved the bar, upload fills 50 to 90, e.g. 0.5 gives
                    // 70; otherwise it fills 0 to 90, e.g. 0.5 gives 45. Values above 1 cap at 90,
                    // leaving 100 for onDataReturn.
                    if (progressBar.getProgress() > 0) {
                        progressBar.setProgress((progress <= 1) ? ((int) (50 + ((progress) * 40))) : 90);
                    } else {
                        progressBar.setProgress((progress <= 1) ? ((int) (((progress) * 90))) : 90);
                    }
                }
            });
        }
    }

    @Override
    public void onVideoUploadStart(long localId, double progress) {
        LogUtil.d("yccconVideoUploadStart");
    }

    /**
     * Head data from the arguments, replaced by the published item in onDataReturn; loadMoreVideos
     * uses its first entry's id as the anchor.
     */
    public ModuleDataEntity.DataEntity initData;

    private void setupUploadBar() {

        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), UpLoadService.class);
            // BIND_AUTO_CREATE binding lets uploadConnection register this fragment for progress
            // callbacks.
            getActivity().bindService(intent, uploadConnection, Context.BIND_AUTO_CREATE);
        }

        llTop.setVisibility(View.VISIBLE);

        // Posted so llTop has been measured; the content then slides down by the bar's height over
        // 400 ms.
        llTop.post(new Runnable() {
            @Override
            public void run() {
                flContent.animate().translationY(llTop.getHeight()).setDuration(400).start();
            }
        });

        llTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the bar opens UploadVideoActivity.
                Intent intent = new Intent(context, UploadVideoActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * May be left unset, since both notifying call sites check for null.
     */
    public void setPageListener(PageSelectListener pageListener) {
        this.pageListener = pageListener;
    }

    public PageSelectListener pageListener;

    /**
     * Same steps as the gift handler, applied to reward_data and drawn as a REWARD pile.
     */
    public void onEvent(RewardEvent rewardEvent) {
        //处理加一次头像
        if (UserManager.getInstance().isLogin()) {
            int position = layoutManager.getCurrentPosition();
            PaiDetailVideoAdapter.VideoViewHolder currentHolder = (PaiDetailVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
            PaiNewDetailEntity paiEntity = adapter.getItem(position);
            boolean added = false;
            if (paiEntity.getReward_data().getUsers() != null) {
                for (CommonUserEntity u : paiEntity.getReward_data().getUsers()) {
                    if (u.getUid() == UserManager.getInstance().getUid()) {
                        added = true;
                        break;
                    }
                }
            } else {
                paiEntity.getReward_data().setUsers(new ArrayList<CommonUserEntity>());
            }
            if (!added) {
                CommonUserEntity commonUserEntity = new CommonUserEntity();
                commonUserEntity.setUid(UserManager.getInstance().getUid());
                commonUserEntity.setAvatar(UserManager.getInstance().getAvatar());
                paiEntity.getReward_data().getUsers().add(0, commonUserEntity);
                paiEntity.getReward_data().setReward_num(paiEntity.getReward_data().getReward_num() + 1);
                currentHolder.pileLayout.setData(VideoDetailPileLayout.TYPE.REWARD, paiEntity.getReward_data().getUsers(), paiEntity.getReward_data().getReward_num());
            }

            paiEntity.setReply_num(paiEntity.getReply_num() + 1);
            currentHolder.setReplyCount(paiEntity.getReply_num() + "");
        }
    }

    /**
     * Keeps the packet only when it belongs to the current item; it then waits for a matching
     * PayResultEvent.
     */
    public void onEvent(RedPacketEvent redPacketEvent) {
        int position = layoutManager.getCurrentPosition();
        if (position >= 0) {
            PaiNewDetailEntity paiEntity = adapter.getItem(position);
            if (redPacketEvent.getPaiId() == paiEntity.getId()) {
                redPacket = redPacketEvent.getRedPacket();
            }
        }

    }

    /**
     * Only result code 9000 with the stored packet's order id applies it, and the entity and
     * packet view change only when the current page's holder is attached.
     */
    public void onEvent(PayResultEvent payResultEvent) {
        if (redPacket != null) {
            if (payResultEvent.getResultCode() == 9000) {
                if (redPacket.getOrder_id() == payResultEvent.getOrderId()) {
                    int position = layoutManager.getCurrentPosition();
                    PaiNewDetailEntity paiEntity = adapter.getItem(position);
                    PaiDetailVideoAdapter.VideoViewHolder holder = (PaiDetailVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
                    if (holder != null) {
                        paiEntity.setRedpackage(redPacket.getPkg());
                        adapter.bindRedPacket(holder, redPacket.getPkg());
                    }
                }
            }
        }
    }

    /**
     * 评论删除后，当前项回复数减一
     */
    public void onEvent(PaiReplyDeletedEvent replyDeletedEvent) {
        int position = layoutManager.getCurrentPosition();
        if (position >= 0) {
            PaiNewDetailEntity paiEntity = adapter.getItem(position);
            if (paiEntity != null) {
                // The count is clamped at zero, e.g. 0 stays 0 and 3 becomes 2; the on-screen
                // count changes only when the holder is attached.
                paiEntity.setReply_num(paiEntity.getReply_num() - 1 < 0 ? 0 : paiEntity.getReply_num() - 1);
                final PaiDetailVideoAdapter.VideoViewHolder holder = (PaiDetailVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
                if (holder != null) {
                    holder.setReplyCount(paiEntity.getReply_num() + "");
                }
            }
        }
    }

    /**
     * Refreshes the current page's like state and comment state, each only when the adapter has
     * that feature enabled.
     */
    public void onEvent(VideoEvent videoEvent) {
        if (adapter != null && adapter.isLikeEnabled()) {
            int position = layoutManager.getCurrentPosition();
            if (position >= 0) {
                PaiDetailVideoAdapter.VideoViewHolder holder = (PaiDetailVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
                adapter.updateLikeState(adapter.getItem(position), holder);
            }
        }
        if (adapter != null && adapter.isCommentEnabled()) {
            int position = layoutManager.getCurrentPosition();
            if (position >= 0) {
                PaiDetailVideoAdapter.VideoViewHolder holder = (PaiDetailVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
                adapter.updateCommentState(adapter.getItem(position), holder, true);
            }
        }

    }

    /**
     * 模拟点击当前项的按钮
     */
    private void clickCurrentItem() {
        // Has no effect until the current page's holder is attached; onInitComplete calls it right
        // after page 0 is laid out.
        int position = layoutManager.getCurrentPosition();
        if (position >= 0) {
            PaiDetailVideoAdapter.VideoViewHolder holder = (PaiDetailVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
            if (holder != null) {
                holder.shareButton.callOnClick();
            }
        }
    }


    /**
     * Told page 0 from onInitComplete and each new page from onPageChanged.
     */
    public interface PageSelectListener {
        void onPageSelected(int position);
    }


    /**
     * Static bridge that lets ScrollHintDismissListener start playback after the scroll hint is
     * dismissed.
     */
    public static void loadVideo(PaiDetailVideoFragment viewer, PaiDetailVideoAdapter.VideoViewHolder holder, int index) {
        viewer.setupVideoPlayback(holder, index);
    }

}
