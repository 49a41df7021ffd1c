/*
 * Shows a post's replies in a bottom-sheet dialog and loads them page by page into a
 * PaiReplyListAdapter. loadReplies sends page, cursor and replyMode to LikeApi, and its callback
 * fills the adapter, advances paging and sets footer states. The footer click handler and the
 * scroll loader read those states back to retry, reload, load more or open the reply box. New
 * replies go to the top and raise the count, and bus events for this paiId open the reply box or
 * remove a deleted reply. The dialog registers with the bus on show, unregisters on dismiss, and
 * detaches ad views on stop.
 */
package com.gardelix.forum.wedgit.PaiReplyListView;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.Pai.adapter.PaiReplyAdapter;
import com.gardelix.forum.activity.infoflowmodule.InfoFlowGdtAdapter;
import com.gardelix.forum.base.module.BaseQfDelegateAdapter;
import com.gardelix.forum.base.module.ModuleDivider;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.gardelix.forum.entity.pai.newpai.PaiReplyCallBackEntity;
import com.gardelix.forum.wedgit.LoadingView;
import com.gardelix.forum.wedgit.PaiNewReplyView;
import com.gardelix.forum.wedgit.PreLoader.RecyclerViewMoreLoader;

import common.base.account.manager.UserManager;
import common.base.network.ApiClient;
import g.forum.app.util.ViewGroupUtils;
import common.forum.app.util.AtMentionUtils;
import g.q.a.a0.AppUtils;
import lib.app.core.widget.loadmore.LoadMoreCallback;
import lib.forum.app.api.LikeApi;
import lib.app.core.event.pai.PaiReplyDeletedEvent;
import lib.forum.app.event.pai.PaiReplySentEvent;

import retrofit2.Call;

/**
 *
 @note 发派回复对话框
 *
 */
public class PaiReplyListView extends BottomSheetDialog implements View.OnClickListener {
    /**
     * Only the five-argument constructor builds views and data; this one and the two below set up
     * neither.
     */
    public PaiReplyListView(@NonNull Context context) {
        this(context, R.style.transparent_dialog);
    }

    public PaiNewReplyView replyView;
    public OnReloadListener reloadListener;
    public Context context;
    public FragmentManager fragmentManager;
    public TextView replyCountText;
    public LoadingView loadingView;
    public VirtualLayoutManager layoutManager;
    public PaiReplyListAdapter adapter;
    public int paiId;

    /**
     * Shown in the header followed by a fixed suffix. It rises on each successful reply and falls
     * on each matching delete event.
     */
    public int replyCount;

    /**
     * Paging state sent with every request. page starts at 1 and grows only after a successful
     * load in paged mode; cursor is replaced by the value each successful response returns.
     */
    public int page = 1;
    public int cursor = 0;
    /**
     * When above 0, a successful load stops paging and the footer offers a reload, which resets
     * this to 0.
     */
    public int replyMode;

    /**
     * loading is true from the start of a request until the callback's onAfter. The scroll loader
     * reads it, together with hasMore, to decide whether to ask for more.
     */
    public boolean loading = false;
    public boolean hasMore = true;

    /**
     * Fields are set before initDialog because it inflates views with context and builds the
     * adapter from paiId and fragmentManager.
     */
    public PaiReplyListView(@NonNull Context context, FragmentManager fragmentManager, int paiId, int replyCount, int replyMode) {
        this(context, R.style.transparent_dialog);
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.paiId = paiId;
        this.replyCount = replyCount;
        this.replyMode = replyMode;
        initDialog();
    }

    public PaiReplyListView(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public PaiReplyListView(@NonNull Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Sets both the content height and the sheet's peek height to 77% of screen height; for
     * example, 2000 px gives 1540 px. Skipping the collapsed state means the sheet is either open
     * at that height or hidden. The dim is removed, and outside touches cancel the dialog.
     */
    private void setupBottomSheet(View view) {
        RelativeLayout rl_content = view.findViewById(R.id.rl_content);
        if (getWindow() != null) {
            getWindow().setDimAmount(0);
            setCanceledOnTouchOutside(true);
            ViewGroup view2 = (ViewGroup) ((ViewGroup) getWindow()
                    .getDecorView()).findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(view2);
            int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.77f);
            ViewGroup.LayoutParams layoutParams = rl_content.getLayoutParams();
            layoutParams.height = height;
            rl_content.setLayoutParams(layoutParams);
            behavior.setPeekHeight(height);
            behavior.setSkipCollapsed(true);
        }
    }

    /**
     * Clicks on the decor view's first child dismiss the dialog. The dismiss listener unregisters
     * from the bus that show registers with.
     */
    private void initDialog() {
        if (getWindow() != null) {
            ViewGroup view2 = (ViewGroup) getWindow()
                    .getDecorView();
            view2.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_pai_reply_list, null, false);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.AnimBottom);
        }
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MyApplication.getBus().unregister(PaiReplyListView.this);
            }
        });
        // setupBottomSheet runs after setContentView because it finds the sheet container through
        // the window's decor view.
        setContentView(contentView);
        setupBottomSheet(contentView);
        bindViews(contentView);
        // The first page is requested at once, and the loading view stays up until a response
        // arrives.
        loadingView.showLoading(false);
        loadReplies();
    }

    private void bindViews(View contentView) {
        replyCountText = contentView.findViewById(R.id.tv_reply_num);
        replyCountText.setText(replyCount + "条评论");
        loadingView = contentView.findViewById(R.id.loadingView);
        // Both the failure click and the empty click show loading again and repeat the request
        // with the current page and cursor.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading(false);
                loadReplies();
            }
        });
        loadingView.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading(false);
                loadReplies();
            }
        });
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PaiReplyListAdapter(context, paiId, fragmentManager, recyclerView.getRecycledViewPool(), layoutManager);
        // A zero change duration makes the full refreshes this list relies on swap items without
        // the change animation.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
        recyclerView.addItemDecoration(new ModuleDivider(context, adapter.getAdapters()));
        recyclerView.setAdapter(adapter);
        // Footer clicks act on the state the load callbacks set. 1106 retries the same page. 1109
        // resets page, cursor and replyMode to their starting values, notifies the reload
        // listener, clears the list and loads again. 1108 opens the reply box.
        adapter.setOnFooterClickListener(new BaseQfDelegateAdapter.FooterClickListener() {
            @Override
            public void onFooterClick(int viewState) {
                if (viewState == 1106) {
                    loadReplies();
                } else if (viewState == 1109) {
                    page = 1;
                    cursor = 0;
                    replyMode = 0;
                    if (reloadListener != null)
                        reloadListener.onReload();
                    adapter.cleanDataWithNotify();
                    loadReplies();
                    loadingView.showLoading(false);
                } else if (viewState == 1108) {
                    openReplyInput(paiId);
                }
            }
        });
        // Scroll-driven loading: isLoadFailed always reports false and getPreloadCount 0, and each
        // load-more sets the footer to 1103 before the request.
        recyclerView.addOnScrollListener(new RecyclerViewMoreLoader(new LoadMoreCallback() {
            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            public boolean isLoadFailed() {
                return false;
            }

            @Override
            public boolean hasMore() {
                return hasMore;
            }

            @Override
            public void onLoadMore() {
                adapter.setFooterState(1103);

                loadReplies();
            }

            @Override
            public int getPreloadCount() {
                return 0;
            }
        }));
        RelativeLayout rl_close = contentView.findViewById(R.id.rl_close);
        rl_close.setOnClickListener(this);
        LinearLayout ll_reply = contentView.findViewById(R.id.ll_reply);
        ll_reply.setOnClickListener(this);
    }

    /**
     * One request per call. Failures leave page unchanged, so a retry asks for the same page.
     */
    private void loadReplies() {
        loading = true;
        ApiClient.getInstance().create(LikeApi.class).getReplyList(paiId + "", page, cursor, replyMode).enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> r) {
                loadingView.dismissLoadingView();
                // A non-empty feed is added first, then the footer is chosen from what the list
                // holds. Replies present with replyMode at 0 or below means more pages: page++ and
                // footer 1104. Replies present with replyMode above 0 means no further paging and
                // footer 1109. No replies at all means footer 1108.
                if (r.getData().getFeed() != null && r.getData().getFeed().size() > 0) {
                    adapter.addData(r.getData());
                    if (adapter.findAdaptersByType(PaiReplyAdapter.class).size() > 0) {
                        if (replyMode <= 0) {
                            hasMore = true;
                            page++;
                            adapter.setFooterState(1104);
                        } else {
                            hasMore = false;
                            //replyMode 大于 0 时不再分页，页脚显示重载
                            adapter.setFooterState(1109);
                        }
                    } else {
                        hasMore = false;
                        adapter.setFooterState(1108);
                    }
                } else {
                    // An empty feed on page 1 leaves nothing to show and sets footer 1108; on a
                    // later page it ends paging with footer 1105.
                    if (page == 1) {
                        adapter.setFooterState(1108);
                        adapter.notifyDataSetChanged();
                        hasMore = false;
                    } else {
                        hasMore = false;
                        adapter.setFooterState(1105);
                    }
                }
                // The cursor is taken from every successful response, whether the feed was empty
                // or not.
                cursor = r.getData().getCursor();
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable e, int errCode) {
                // On page 1 the error fills the whole loading view. Later pages only mark the
                // footer 1106, which a footer click turns into a retry.
                if (page == 1) {
                    //加载失败
                    loadingView.showFailureByCode(errCode);
                } else {
                    //上拉加载失败
                    adapter.setFooterState(1106);
                }
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> r, int ret) {
                // A non-success result code is handled the same way as a network failure.
                if (page == 1) {
                    //加载失败
                    loadingView.showFailureByCode(r.getRet());
                } else {
                    //上拉加载失败
                    adapter.setFooterState(1106);
                }
            }

            @Override
            public void onAfter() {
                // onAfter clears loading after any outcome, so the scroll loader may request
                // again.
                loading = false;
            }
        });
    }

    public interface OnReloadListener {
        void onReload();
    }

    public interface OnReplyAddedListener {
        void onReplyAdded(PaiReplyCallBackEntity paiReplyCallBackEntity);
    }

    public OnReplyAddedListener replyAddedListener;

    public void setOnReloadListener(OnReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    public void setOnReplyAddedListener(OnReplyAddedListener replyAddedListener) {
        this.replyAddedListener = replyAddedListener;
    }

    /**
     * Reopens the dialog with a new count and reloads from page 1 and cursor 0. replyMode and the
     * items already in the adapter are kept.
     */
    public void showWithCount(int replyCount) {
        page = 1;
        cursor = 0;
        this.replyCount = replyCount;
        replyCountText.setText(this.replyCount + "条评论");
        loadingView.showLoading(false);
        loadReplies();
        show();
    }

    @Override
    public void onClick(View v) {
        // Close dismisses the dialog. Reply opens the reply box only for a logged-in user and
        // otherwise sends them to login.
        switch (v.getId()) {

            case R.id.rl_close:
                dismiss();
                break;
            case R.id.ll_reply:
                if (UserManager.getInstance().isLogin()) {
                    openReplyInput(paiId);
                } else {
                    AtMentionUtils.goToLogin(context);
                }
                break;
        }
    }

    /**
     * Opens the reply box with user id 0 and an empty nickname.
     */
    private void openReplyInput(final int paiId) {
        showReplyInput(paiId, 0, "");
    }

    /**
     * One PaiNewReplyView is created on first use and then reused; each call sets its success
     * listener again.
     */
    private void showReplyInput(final int paiId, int replyUserId, String replyUserNickName) {
        if (replyView == null)
            replyView = new PaiNewReplyView();
        replyView.showReply(fragmentManager, paiId, replyUserId, replyUserNickName);
        replyView.setOnReplySuccessListener(new PaiNewReplyView.OnReplySuccessListener() {
            @Override
            public void onReplySuccess(final PaiReplyCallBackEntity callBackEntity) {
                // A new reply goes to the top and the list scrolls there. A footer left at 1108
                // moves to 1105, since the list now holds a reply.
                adapter.addReplyAtTop(callBackEntity.getReply());
                layoutManager.scrollToPosition(0);
                if (adapter.getFooterState() == 1108) {
                    adapter.setFooterState(1105);
                }
                replyCount++;
                replyCountText.setText(replyCount + "条评论");
                if (replyAddedListener != null)
                    replyAddedListener.onReplyAdded(callBackEntity);
            }
        });
    }


    /**
     * Bus handler: a reply request for this post opens the reply box aimed at the given user.
     * Events for other posts are ignored.
     */
    public void onEvent(PaiReplySentEvent event) {
        if (event.getPaiId() == paiId) {
            showReplyInput(event.getPaiId(), event.getReplyUserId(), event.getReplyUserNickName());
        }
    }


    /**
     * Bus handler: a deleted reply of this post lowers the count and removes its row. The count
     * drops even when no row with that id is listed.
     */
    public void onEvent(PaiReplyDeletedEvent event) {
        if (event.getPaiId() == paiId) {
            replyCount--;
            replyCountText.setText(replyCount + "条评论");
            adapter.removeReplyById(event.getReplyId());
        }
    }

    /**
     * Each time the dialog stops, ad views held by ad child adapters are detached.
     */
    @Override
    public void onStop() {
        super.onStop();
        releaseGdtAds(adapter);
    }

    @Override
    public void show() {
        // Registration is guarded by isRegistered, so repeated calls to showWithCount register
        // only once; dismiss undoes it.
        super.show();
        if (!MyApplication.getBus().isRegistered(this))
            MyApplication.getBus().register(this);
    }

    /**
     * Walks every child adapter. For each InfoFlowGdtAdapter whose tracked view group still has a
     * parent, it removes the view from that parent and clears the reference, so later passes skip
     * it.
     */
    public void releaseGdtAds(BaseQfDelegateAdapter adapter) {
        //释放广点通广告资源
        if (adapter != null && adapter.getAdapters() != null) {
            for (int i = 0; i < adapter.getAdapters().size(); i++) {
                if (adapter.getAdapters().get(i) instanceof InfoFlowGdtAdapter) {
                    InfoFlowGdtAdapter gdtAdapter = (InfoFlowGdtAdapter) adapter.getAdapters().get(i);
                    if (gdtAdapter != null && gdtAdapter.getTrackItem() != null && gdtAdapter.getTrackItem().getViewGroup() != null) {
                        ViewGroup ad = gdtAdapter.getTrackItem().getViewGroup();
                        if (ad != null && ViewGroupUtils.hasParent(ad)) {

                            ViewGroupUtils.removeFromParent(ad);
                            gdtAdapter.getTrackItem().setViewGroup(null);
                        }
                    }
                }
            }
        }
    }
}
