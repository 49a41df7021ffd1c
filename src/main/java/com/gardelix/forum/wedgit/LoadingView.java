/*
 * Drives a full-screen state overlay that a screen shows over its own content through the show
 * methods and hides with dismissLoadingView(). Each show call turns on one child layout inflated
 * in initViews, hides the others it knows about and makes the whole view visible. Most show calls
 * first size the view: with the title bar kept, updateContentHeight() places it below a band of
 * titleHeight pixels, and without it the title view is hidden and the view fills its parent. The
 * frame animation is shared through the animation field, so dismiss stops whichever animation was
 * stored last. The context must be an Activity, because the sizing code casts it.
 */
package com.gardelix.forum.wedgit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.Forum.ForumPublishActivity;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.bean.config.Loading_logo;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.qianfanyun.skinlibrary.resource.ResourcesHelper;

import common.app.base.util.AppConfig;
import core.base.utils.StringUtils;
import g.q.a.a0.AppUtils;

/**
 * Overlay that swaps between a progress, failed, empty, empty-top and permission state over the
 * host screen. The three public flags only track what was last shown; dismissLoadingView() is the only
 * place that clears all of them.
 */
public class LoadingView extends RelativeLayout {

    /**
     * Must be an Activity: initViews, updateContentHeight and showLogoLoadingWithTitleHeight cast
     * it, so any other Context throws ClassCastException at construction.
     */
    public Context context;
    public RelativeLayout rootLayout;
    public RelativeLayout contentLayout;
    public LinearLayout progressLayout;
    public ImageView progressImage;
    public TextView progressText;
    public LinearLayout failedLayout;
    public TextView failedText;
    public LinearLayout emptyLayout;
    public LinearLayout emptyTopLayout;
    public RelativeLayout permissionMsgLayout;
    public TextView emptyText;
    public TextView emptyHintText;
    public TextView emptyTopText;
    public TextView msgText;
    public Button gotoPublishButton;
    public Button gotoPublishTopButton;
    public ImageView emptyImage;
    public ImageView emptyTopImage;
    /**
     * Frame animation currently on progressImage, replaced by showProgressWithText,
     * showStaticProgress and showLogoLoading and stopped by dismissLoadingView when running.
     */
    public AnimationDrawable animation;
    public View rootView;
    /**
     * The show methods only ever set loadingShowing and emptyShowing to true, so both can be true
     * at once; the three progress methods also clear failedShowing.
     */
    public boolean loadingShowing = false;
    public boolean emptyShowing = false;
    public boolean failedShowing = false;
    public View titleView;
    public ImageView backImage;
    /**
     * Pixel height of the band above the content: status bar plus 50dp at construction, replaced
     * only by showEmptyResourceWithHeight; updateContentHeight uses it as both top margin and
     * height deduction.
     */
    public int titleHeight;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        // Starts hidden, so nothing shows until a show method runs.
        setVisibility(GONE);
    }

    public void setPaddingTop(int paddingTop) {
        // Zero or negative values are ignored and keep the earlier padding; a positive value also
        // resets left, right and bottom padding to 0.
        if (paddingTop > 0) {
            rootLayout.setPadding(0, paddingTop, 0, 0);
        }
    }

    private void initViews() {
        // With a non-null root the inflater attaches the layout to this view and returns this
        // view, so rootView is this LoadingView and setLayoutParams on it sizes the whole overlay
        // inside its parent.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.activity_loading_view, this);
        rootLayout = rootView.findViewById(R.id.rel_loadingview);
        contentLayout = rootView.findViewById(R.id.rl_content);
        progressLayout = rootView.findViewById(R.id.ll_loadingview_prograss);
        progressImage = rootView.findViewById(R.id.loadingview_progressbar);
        progressText = rootView.findViewById(R.id.loadingview_progressbar_text);
        failedLayout = rootView.findViewById(R.id.ll_loadingview_failed);
        failedText = rootView.findViewById(R.id.tv_failed);
        emptyLayout = rootView.findViewById(R.id.ll_loadingview_empty);
        emptyText = rootView.findViewById(R.id.text_loadingview_empty);
        emptyHintText = rootView.findViewById(R.id.text_loadingview_empty_hint);
        gotoPublishButton = rootView.findViewById(R.id.btn_goto_publish_forum);
        emptyTopLayout = rootView.findViewById(R.id.ll_loadingview_empty_top);
        emptyTopText = rootView.findViewById(R.id.text_loadingview_empty_top);
        gotoPublishTopButton = rootView.findViewById(R.id.btn_goto_publish_forum_top);
        emptyTopImage = rootView.findViewById(R.id.imv_empty_top);
        emptyImage = rootView.findViewById(R.id.imv_empty);
        permissionMsgLayout = rootView.findViewById(R.id.ll_permission_msg);
        msgText = rootView.findViewById(R.id.tv_msg);
        titleView = rootView.findViewById(R.id.title);
        backImage = findViewById(R.id.imv_back);
        // Example: a 72 px status bar plus 50dp at density 3 (150 px) gives titleHeight 222.
        titleHeight = AppUtils.getStatusBarHeight((Activity) context) + AppUtils.dip2px(context, 50.0F);
        // The bare LayoutParams here is the inherited RelativeLayout.LayoutParams, which
        // showLogoLoadingWithTitleHeight and showEmptyWithTopMargin later cast back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            titleView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, titleHeight));
        }

        updateContentHeight();
        /**
         * 解决透明空白区域触摸穿透问题
         */
        contentLayout.setOnClickListener(null);
    }


    /**
     * 获取加载区域的LoadingView布局
     */
    public View getLoadingRootView() {
        return this.rootLayout;
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // Colors contentLayout instead of this view's own background.
        this.contentLayout.setBackgroundColor(color);
    }


    /**
     * No method here sets titleView visible again, so once a call passes false the title stays
     * hidden for the life of this view.
     */
    public void showLoading(boolean titleBarVisible) {
        if (titleBarVisible) {
            updateContentHeight();
        } else {
            titleView.setVisibility(View.GONE);
            setFullScreenLayout();
        }
        showLogoLoading();
    }

    /**
     * update the height of content
     */
    private void updateContentHeight() {
        // Takes the larger of the application's stored real height and the activity's screen
        // height. Example: stored 2340, activity 2200 and titleHeight 222 give height 2118 with
        // top margin 222, so the overlay ends at 2340.
        int screenRealHeight = MyApplication.getScreenRealHeight();
        if (MyApplication.getScreenRealHeight() < AppUtils.getScreenHeight((Activity) context)) {
            screenRealHeight = AppUtils.getScreenHeight((Activity) context);
        }
        // FrameLayout params are tried first, and the RelativeLayout params are used only if
        // building or applying them throws.
        try {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, screenRealHeight - titleHeight);
            lp.topMargin = titleHeight;
            rootView.setLayoutParams(lp);
        } catch (Exception e) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, screenRealHeight - titleHeight);
            lp.topMargin = titleHeight;
            rootView.setLayoutParams(lp);
        }
    }

    /**
     * 全屏布局
     */
    private void setFullScreenLayout() {
        try {
            // Match-parent both ways with zero top margin, so the overlay also covers the title
            // band; uses the same fallback as updateContentHeight.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.topMargin = 0;
            rootView.setLayoutParams(lp);
        } catch (Exception e) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.topMargin = 0;
            rootView.setLayoutParams(lp);
        }
    }

    public void showLogoLoadingWithTitleHeight(boolean titleBarVisible, int titleHeight) {
        // The parameter shadows the field: the title view gets the given height plus the status
        // bar, but the titleHeight field keeps its old value, and so does the sizing in
        // showLoading. Example: 44 with a 72 px status bar makes the title view 116 px tall.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        rlp.height = titleHeight + AppUtils.getStatusBarHeight((Activity) context);
        titleView.setLayoutParams(rlp);
        showLoading(titleBarVisible);
    }

    /**
     * show loading layout with background.
     */
    public void showProgressWithText(String text) {
        hideTopLayouts();
        // Reloads the frame drawable on every call and keeps it in animation so that
        // dismissLoadingView can stop it.
        progressImage.setBackgroundResource(R.drawable.selector_loading);
        animation = (AnimationDrawable) progressImage.getBackground();
        if (animation != null && !animation.isRunning()) {
            animation.start();
        }
        progressLayout.setVisibility(VISIBLE);
        // Concatenating with an empty string turns a null text into the word null instead of
        // failing.
        progressText.setText("" + text);
        failedLayout.setVisibility(GONE);
        emptyLayout.setVisibility(GONE);
        setVisibility(VISIBLE);
        loadingShowing = true;
        failedShowing = false;
    }

    public void showEmptyWithTopMargin(String text, int margin) {
        // Moves the title view down by margin and then shows the empty state with the title kept;
        // the cast relies on the RelativeLayout params set in initViews.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        rlp.topMargin = margin;
        titleView.setLayoutParams(rlp);
        emptyImage.setImageDrawable(ConfigHelper.getEmptyDrawable(context));
        emptyText.setTextColor(Color.parseColor("#999999"));
        showEmptyText(text, true);
    }

    /**
     * show loading layout with background.
     */
    public void showStaticProgress(boolean titleBarVisible) {
        hideTopLayouts();
        if (titleBarVisible) {
            updateContentHeight();
        } else {
            titleView.setVisibility(View.GONE);
            setFullScreenLayout();
        }
        progressImage.setBackgroundResource(R.drawable.selector_loading);
        animation = (AnimationDrawable) progressImage.getBackground();
        // Stops a running animation so the progress image stays still as a static indicator.
        if (animation != null && animation.isRunning()) {
            animation.stop();
        }
        progressLayout.setVisibility(VISIBLE);
        failedLayout.setVisibility(GONE);
        emptyLayout.setVisibility(GONE);
        setVisibility(VISIBLE);
        loadingShowing = true;
        failedShowing = false;
    }

    /**
     * show empty icon and text.
     */
    public void showEmpty(String msg) {
        // Delegates with an empty hint, so the hint line is hidden, the title is kept and the
        // image is reset to the configured empty drawable.
        showEmptyWithHint(msg, "", true);
    }

    public void showEmptyText(String emptyText, boolean titleBarVisible) {
        hideTopLayouts();
        if (titleBarVisible) {
            updateContentHeight();
        } else {
            titleView.setVisibility(View.GONE);
            setFullScreenLayout();
        }

        // Null or empty text falls back to the loading_empty string.
        if (StringUtils.isEmpty(emptyText)) {
            emptyText = context.getString(R.string.loading_empty);
        }
        // The stop only runs when the animation is not running, so a running progress animation
        // keeps going behind the empty layout until dismissLoadingView().
        if (animation != null && !animation.isRunning()) {
            animation.stop();
        }
        this.emptyText.setText("" + emptyText);
        progressLayout.setVisibility(GONE);
        failedLayout.setVisibility(GONE);
        emptyLayout.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        emptyShowing = true;
    }

    /**
     * The empty-top state uses emptyTopLayout. The image goes to emptyTopImage in the
     * callers.
     */
    public void showEmptyTop(String emptyText, boolean titleBarVisible) {
        // Skips hideTopLayouts because it shows emptyTopLayout itself and hides the permission
        // layout directly.
        if (titleBarVisible) {
            updateContentHeight();
        } else {
            titleView.setVisibility(View.GONE);
            setFullScreenLayout();
        }

        if (StringUtils.isEmpty(emptyText)) {
            emptyText = context.getString(R.string.loading_empty);
        }
        if (animation != null && !animation.isRunning()) {
            animation.stop();
        }
        emptyTopText.setText("" + emptyText);
        progressLayout.setVisibility(GONE);
        failedLayout.setVisibility(GONE);
        emptyLayout.setVisibility(GONE);
        emptyTopLayout.setVisibility(VISIBLE);
        permissionMsgLayout.setVisibility(GONE);
        setVisibility(VISIBLE);
        emptyShowing = true;
    }


    /**
     * show logo loading layout with background.
     */
    public void showLogoLoading() {
        hideTopLayouts();
        // The two frame images are mipmap entries named in the app's skin configuration; a null at
        // any step of this chain throws NullPointerException.
        Loading_logo loading_logo = ConfigProvider.getInstance(context).getConfig().getOther_setting().getGlobal_icon().getLoading_logo();
        AnimationDrawable animationDrawable = new AnimationDrawable();
        Drawable drawable0 = ResourcesHelper.getMipmapDrawableByEntryName(context, loading_logo.getLogo1());
        Drawable drawable1 = ResourcesHelper.getMipmapDrawableByEntryName(context, loading_logo.getLogo2());
        // Two 100 ms frames make a 200 ms cycle, and a new AnimationDrawable loops by default, so
        // it runs until stopped.
        animationDrawable.addFrame(drawable0, 100);
        animationDrawable.addFrame(drawable1, 100);
        progressImage.setBackground(animationDrawable);
        // Reading the background back returns the drawable just set, and storing it lets
        // dismissLoadingView stop it later.
        animation = (AnimationDrawable) progressImage.getBackground();

        if (animation != null && !animation.isRunning()) {
            animation.start();
        }
        progressLayout.setVisibility(VISIBLE);
        failedLayout.setVisibility(GONE);
        emptyLayout.setVisibility(GONE);
        setVisibility(VISIBLE);
        loadingShowing = true;
        failedShowing = false;
    }

    public void showPermissionMessage(String message) {
        // Shows the message in place of every other state and counts it as empty for
        // isEmptyShowing; it hides the title view but keeps the overlay's earlier size and
        // position.
        permissionMsgLayout.setVisibility(VISIBLE);
        msgText.setText(message);
        titleView.setVisibility(View.GONE);
        if (animation != null && !animation.isRunning()) {
            animation.stop();
        }
        progressLayout.setVisibility(GONE);
        failedLayout.setVisibility(GONE);
        emptyLayout.setVisibility(GONE);
        emptyTopLayout.setVisibility(GONE);
        setVisibility(VISIBLE);
        emptyShowing = true;
    }

    /**
     * Show failed layout with default failed text,can click to reload.
     *
     * @param status 状态码
     */
    public void showFailureByCode(int status) {
        // Only swaps content and text; sizing and the title view are left to callers such as
        // showFailed.
        hideTopLayouts();
        if (animation != null && !animation.isRunning()) {
            animation.stop();
        }
        progressLayout.setVisibility(GONE);
        emptyLayout.setVisibility(GONE);
        // Each listed status code gets its own fixed message, and any other code gets the generic
        // message with the code in parentheses, e.g. status 500 ends in (500).
        switch (status) {
            case 1122:
                failedText.setText("\u8bf7\u5148\u767b\u5f55");
                break;                           // 未登录
            case 1602:
                failedText.setText("\u4e00\u5b9a\u662f\u6211\u6253\u5f00\u7684\u65b9\u5f0f\u4e0d\u5bf9\uff0c\u5185\u5bb9\u4e0d\u5b58\u5728\u6216\u5df2\u5220\u9664");
                break;                  // 内容不存在
            case 888:
                failedText.setText("\u670d\u52a1\u5668\u89e3\u6790\u5f02\u5e38\uff0c\u4f11\u606f\u4e00\u4f1a\u518d\u8bd5\u8bd5");
                break;                  // 数据解析异常
            case 9998:
                failedText.setText("\u65e0\u6cd5\u8bf7\u6c42\u5230\u6570\u636e\uff0c\u4f11\u606f\u4e00\u4f1a\u518d\u8bd5\u8bd5");
                break;                                    // Server异常
            case 6666:
                failedText.setText("\u6ca1\u6709\u6743\u9650\u65e0\u6cd5\u8fdb\u884c\u64cd\u4f5c\u54e6\uff01");
                break;                                  // 没有权限
            case 9999:
                failedText.setText("\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u70b9\u51fb\u5c4f\u5e55\u91cd\u65b0\u52a0\u8f7d");
                break;                                  // 网络异常

            default:
                failedText.setText("\u65e0\u6cd5\u8bf7\u6c42\u5230\u6570\u636e\uff0c\u4f11\u606f\u4e00\u4f1a\u518d\u8bd5\u8bd5(" + status + ")");
                break;
        }
        failedLayout.setVisibility(VISIBLE);
        this.setVisibility(VISIBLE);
        failedShowing = true;
    }

    /**
     * Show failed layout with default failed text,can click to reload.
     *
     * @param status 状态码
     */
    public void showFailed(boolean titleBarVisible, int status) {
        // Sizes the overlay first and then delegates, so failures shown this way follow the
        // titleBarVisible choice.
        if (titleBarVisible) {
            updateContentHeight();
        } else {
            titleView.setVisibility(View.GONE);
            setFullScreenLayout();
        }

        showFailureByCode(status);
    }

    /**
     * Show failed layout with the given text,can click to reload.
     *
     * @param msg The text.
     */
    public void showFailedMessage(boolean titleBarVisible, String msg) {
        // Same steps as showFailureByCode, but with caller text, which also shows null as the word
        // null.
        hideTopLayouts();

        if (titleBarVisible) {
            updateContentHeight();
        } else {
            titleView.setVisibility(View.GONE);
            setFullScreenLayout();
        }

        if (animation != null && !animation.isRunning()) {
            animation.stop();
        }
        progressLayout.setVisibility(GONE);
        emptyLayout.setVisibility(GONE);

        failedLayout.setVisibility(VISIBLE);
        failedText.setText("" + msg);
        this.setVisibility(VISIBLE);
        failedShowing = true;
    }

    /**
     * Get empty text view.
     *
     * @return The text view
     */
    public TextView getTextEmpty() {
        // Text set through this view is overwritten by the next call that shows the main empty
        // layout.
        return emptyText;
    }

    /**
     * get empty hint text view
     */

    public TextView getTextEmptyHint() {
        return emptyHintText;
    }


    /**
     * Get the status of loading.
     *
     * @return true if showing.
     */
    public boolean isLoadingShowing() {
        return loadingShowing;
    }

    /**
     * Get the status of empty.
     *
     * @return true if showing.
     */
    public boolean isEmptyShowing() {
        return emptyShowing;
    }

    /**
     * Get the status of failed.
     *
     * @return true if showing.
     */
    public boolean isFailedShowing() {
        return failedShowing;
    }

    private void hideTopLayouts() {
        // Called first by the states that use the main layouts, because those never otherwise hide
        // emptyTopLayout or the permission message.
        emptyTopLayout.setVisibility(GONE);
        permissionMsgLayout.setVisibility(GONE);
    }

    /**
     * Hide loading layout.
     */
    public void dismissLoadingView() {
        // Stops the shared animation only if it is running, then clears all three flags.
        if (animation != null && animation.isRunning()) {
            animation.stop();
        }
        setVisibility(GONE);
        loadingShowing = false;
        emptyShowing = false;
        failedShowing = false;
    }

    /**
     * 居中显示
     */
    public void centerContent() {
        // Affects only the four LinearLayout states; the permission message layout keeps its own
        // placement.
        progressLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        failedLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        emptyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        emptyTopLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * 显示返回按钮
     */
    public void setBackClickListener(OnClickListener listener) {
        setBackClickListenerWithMargin(listener, 0);
    }

    /**
     * 显示返回按钮
     */
    public void setBackClickListenerWithMargin(OnClickListener listener, int marginTop) {
        backImage.setVisibility(VISIBLE);
        // The cast needs the back image's params to be RelativeLayout.LayoutParams, or it throws
        // ClassCastException.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) backImage.getLayoutParams();
        rlp.topMargin = marginTop;
        backImage.setLayoutParams(rlp);
        backImage.setOnClickListener(listener);
    }

    public void hideBackButton() {
        backImage.setVisibility(GONE);
    }


    public void setOnEmptyClickListener(OnClickListener onClickListener) {
        // The listener covers the whole empty layout, so a tap anywhere in it fires the callback;
        // setOnFailedClickListener does the same for the failed layout.
        this.emptyLayout.setOnClickListener(onClickListener);
    }

    public void setOnFailedClickListener(OnClickListener onClickListener) {
        this.failedLayout.setOnClickListener(onClickListener);
    }

    /**
     * Always hides the title and fills the parent, since it passes false.
     */
    public void showEmptyResource(@DrawableRes int resId, String emptyText) {
        emptyImage.setImageResource(resId);
        this.emptyText.setTextColor(Color.parseColor("#999999"));
        showEmptyText(emptyText, false);
    }

    /**
     * 使用指定的标题高度显示空布局
     */
    public void showEmptyResourceWithHeight(@DrawableRes int resId, String emptyText, int titleHeight) {
        // The given height is used as-is, with no status bar added, and it stays in titleHeight
        // for later sizing. Example: 150 starts the content 150 px down, with the screen height
        // minus 150 as its height.
        this.titleHeight = titleHeight;
        titleView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, titleHeight));
        emptyImage.setImageResource(resId);
        this.emptyText.setTextColor(Color.parseColor("#999999"));
        showEmptyText(emptyText, true);
    }

    public void showEmptyResourceWithFlag(@DrawableRes int resId, String emptyText, boolean titleBarVisible) {
        emptyImage.setImageResource(resId);
        this.emptyText.setTextColor(Color.parseColor("#999999"));
        showEmptyText(emptyText, titleBarVisible);
    }

    /**
     * 显示发布帖子按钮
     */
    public void showPublishButton() {
        gotoPublishButton.setVisibility(VISIBLE);
        // Each call installs a new listener in place of the earlier one, and nothing here hides
        // the button again.
        gotoPublishButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ForumPublishActivity.class);
                // The forum id goes out as a string extra, and a blank forum name becomes an empty
                // string, so fname is never null.
                intent.putExtra("fid", AppConfig.getInstance().getForumId() + "");
                String fname = AppConfig.getInstance().getForumName();
                if (StringUtils.isEmpty(fname)) {
                    fname = "";
                }
                intent.putExtra("fname", fname);
                context.startActivity(intent);
            }
        });
    }

    public void showEmptyTopResource(@DrawableRes int resId, String emptyText) {
        // Sets the image and the grey text before delegating, since showEmptyTop changes neither.
        emptyTopImage.setImageResource(resId);
        emptyTopText.setTextColor(Color.parseColor("#999999"));
        showEmptyTop(emptyText, false);
    }

    public void showEmptyTopDrawable(Drawable drawable, String emptyText) {
        emptyTopImage.setImageDrawable(drawable);
        emptyTopText.setTextColor(Color.parseColor("#999999"));
        showEmptyTop(emptyText, false);
    }

    public void showEmptyImage(@DrawableRes int resId, String emptyText, boolean titleBarVisible) {
        emptyImage.setImageResource(resId);
        this.emptyText.setTextColor(Color.parseColor("#999999"));
        showEmptyText(emptyText, titleBarVisible);
    }

    /**
     * The drawable is set after showEmpty because that path resets the image to the configured
     * empty drawable; the other order would lose the caller's image.
     */
    public void showEmpty(Drawable drawable, String emptyText) {
        this.emptyText.setTextColor(Color.parseColor("#999999"));
        showEmpty(emptyText);
        emptyImage.setImageDrawable(drawable);
    }

    public void showEmptyDrawableWithFlag(Drawable drawable, String emptyText, boolean titleBarVisible) {
        emptyImage.setImageDrawable(drawable);
        this.emptyText.setTextColor(Color.parseColor("#999999"));
        showEmptyText(emptyText, titleBarVisible);
    }

    public void showEmptyDrawableWithTitle(Drawable drawable, String emptyText, boolean titleBarVisible) {
        // Same steps as showEmptyDrawableWithFlag.
        emptyImage.setImageDrawable(drawable);
        this.emptyText.setTextColor(Color.parseColor("#999999"));
        showEmptyText(emptyText, titleBarVisible);
    }

    public void showEmptyDrawableAndText(Drawable drawable, String emptyText) {
        // Skips the titleBarVisible sizing, so the overlay keeps its current size and title
        // visibility; showEmptyWithDefaultText does the same.
        hideTopLayouts();
        emptyImage.setImageDrawable(drawable);
        this.emptyText.setTextColor(Color.parseColor("#999999"));
        if (StringUtils.isEmpty(emptyText)) {
            emptyText = context.getString(R.string.loading_empty);
        }
        if (animation != null && !animation.isRunning()) {
            animation.stop();
        }
        this.emptyText.setText("" + emptyText);
        progressLayout.setVisibility(GONE);
        failedLayout.setVisibility(GONE);
        emptyLayout.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        emptyShowing = true;
    }

    public void showEmptyWithDefaultText() {
        hideTopLayouts();
        if (animation != null && !animation.isRunning()) {
            animation.stop();
        }
        this.emptyText.setText(context.getString(R.string.loading_empty));
        progressLayout.setVisibility(GONE);
        failedLayout.setVisibility(GONE);
        emptyLayout.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        emptyShowing = true;
    }

    public void showEmptyWithHint(String emptyText, String hintText, boolean titleBarVisible) {
        hideTopLayouts();
        if (titleBarVisible) {
            updateContentHeight();
        } else {
            titleView.setVisibility(View.GONE);
            setFullScreenLayout();
        }
        // An empty hint hides the hint line, so text from an earlier call does not linger.
        if (StringUtils.isEmpty(hintText)) {
            emptyHintText.setVisibility(GONE);
        } else {
            emptyHintText.setVisibility(VISIBLE);
            emptyHintText.setText(hintText);
        }
        if (StringUtils.isEmpty(emptyText)) {
            emptyText = context.getString(R.string.loading_empty);
        }
        if (animation != null && !animation.isRunning()) {
            animation.stop();
        }
        this.emptyText.setText("" + emptyText);
        progressLayout.setVisibility(GONE);
        failedLayout.setVisibility(GONE);
        emptyLayout.setVisibility(VISIBLE);
        // Resets the image to the configured empty drawable on every call, replacing any image set
        // before the call.
        emptyImage.setImageDrawable(ConfigHelper.getEmptyDrawable(context));
        setVisibility(VISIBLE);
        emptyShowing = true;
    }

    public void showEmpty(boolean titleBarVisible, String text) {
        hideTopLayouts();
        if (titleBarVisible) {
            updateContentHeight();
        } else {
            titleView.setVisibility(View.GONE);
            setFullScreenLayout();
        }
        if (animation != null && !animation.isRunning()) {
            animation.stop();
        }
        // Unlike the other empty methods there is no fallback text, so null or empty text shows a
        // blank line.
        this.emptyText.setText(text);
        progressLayout.setVisibility(GONE);
        failedLayout.setVisibility(GONE);
        emptyLayout.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        emptyShowing = true;
    }

    public void showEmpty(boolean titleBarVisible) {
        hideTopLayouts();
        if (titleBarVisible) {
            updateContentHeight();
        } else {
            titleView.setVisibility(View.GONE);
            setFullScreenLayout();
        }
        if (animation != null && !animation.isRunning()) {
            animation.stop();
        }
        this.emptyText.setText(context.getString(R.string.loading_empty));
        progressLayout.setVisibility(GONE);
        failedLayout.setVisibility(GONE);
        emptyLayout.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        emptyShowing = true;
    }

}
