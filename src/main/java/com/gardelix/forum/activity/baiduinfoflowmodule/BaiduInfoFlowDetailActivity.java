/*
 * Shows an article in an embedded web view fragment, with a bottom bar for like and comment
 * counts, a like toggle, a comment popup and sharing. init reads the url, title and id extras,
 * hosts the fragment and calls loadDetail. loadDetail posts id and url to the feed-detail endpoint
 * and stores the reply in the shared detail field, which bindDetailViews uses to redraw the
 * counts, the like icon and the bar's visibility. When the fragment reports a new page url, the
 * url field is replaced and the detail reloaded after a delay. Liking and commenting are reached
 * only after a login check; they send detail's feed_id and, on success, patch detail and rebind.
 */
package com.gardelix.forum.activity.baiduinfoflowmodule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.base.BaseActivity;
import com.gardelix.forum.entity.baiduflow.BaiduInfoDetail;
import com.gardelix.forum.entity.baiduflow.BaiduInfoPraise;
import com.gardelix.forum.entity.baiduflow.BaiduInfoReplay;
import com.gardelix.forum.entity.baiduflow.BaseResult;
import com.gardelix.forum.webviewlibrary.SystemWebViewFragment;
import com.gardelix.forum.webviewlibrary.SystemWebviewActivity;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import common.base.network.ApiClient;
import common.base.account.manager.UserManager;
import common.base.util.AppContextHolder;
import common.base.log.LogUtil;
import core.base.utils.StringUtils;
import g.f0.h.k.TintUtil;
import common.app.base.util.ThreadHelper;
import g.q.a.a0.AppUtils;
import common.app.main.api.NetworkApi;
import com.zyyoona7.popup.EasyPopup;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
文章详情
 */
public class BaiduInfoFlowDetailActivity extends BaseActivity {

    /**
     * These popup views are found in the inflated popup layout by initPopupWindow, not bound by
     * ButterKnife, so they stay null until init has run it.
     */
    TextView tvPublish;
    EditText etComment;
    ImageView ivChooseImage;

    /**
     * Built once in initPopupWindow and reused for every comment; it dims the fragment's root
     * layout, so the fragment must exist before it is built.
     */
    private EasyPopup popupWindow;

    private View popupView;

    private SystemWebViewFragment webViewFragment;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.pai_write_comment)
    ImageView paiWriteComment;
    @BindView(R.id.ll_write_comment)
    LinearLayout llWriteComment;
    @BindView(R.id.imv_comment)
    ImageView imvComment;
    @BindView(R.id.pai_comment_num)
    TextView paiCommentNum;
    @BindView(R.id.pai_comment)
    RelativeLayout paiComment;
    @BindView(R.id.imv_like)
    ImageView imvLike;
    @BindView(R.id.pai_zan_num)
    TextView paiZanNum;
    @BindView(R.id.rl_pai_detail_like)
    RelativeLayout rlPaiDetailLike;
    @BindView(R.id.pai_image_share)
    ImageView paiImageShare;
    @BindView(R.id.imv_red_packet)
    ImageView imvRedPacket;
    @BindView(R.id.rl_red_packet)
    RelativeLayout rlRedPacket;
    @BindView(R.id.pai_share)
    RelativeLayout paiShare;
    @BindView(R.id.lin_poi_detail_bottom)
    LinearLayout linPoiDetailBottom;

    /**
     * Both go with every detail request; url is replaced as the user navigates inside the web
     * view, while infoId keeps the value given at launch.
     */
    private String infoId;
    private String url;
    /**
     * Null until the first successful loadDetail; the like, comment and reply-list paths check it
     * before use, and like and reply responses update it in place.
     */
    private BaiduInfoDetail detail;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_baidu_info_flow_detail);
        // Must follow setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
        setSlideBack();
        // Precondition: the launching intent carries extras with url, title and id; if getExtras()
        // returned null, the next line would throw.
        Bundle extras = getIntent().getExtras();
        url = extras.getString("url");
        LogUtil.d("oldurl=============================oldurl" + url);
        String title = extras.getString("title");
        infoId = extras.getString("id");

        webViewFragment = SystemWebViewFragment.newInstance(url, title);
        webViewFragment.setOnUrlChangedListener(new SystemWebViewFragment.OnUrlChangedListener() {
            @Override
            public void onUrlChanged(String newUrl) {
                // The url field changes only when this delayed task runs 500 ms later, so a
                // loadDetail started in between still sends the previous url.
                ThreadHelper.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        url = newUrl;
                        loadDetail();
                    }
                }, 500);
            }
        });
        // initPopupWindow comes after the fragment is created because the popup's dim view is
        // taken from webViewFragment.
        loadRootFragment(R.id.fl_container, webViewFragment);
        initPopupWindow();
        // The logo loading view stays up until the first response, and tapping the failure view
        // retries loadDetail.
        mLoadingView.showLogoLoading();
        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDetail();
            }
        });
        loadDetail();
    }

    @Override
    public void setAppTheme() {

    }

    @Override
    public void onBackPressed() {
        // Back is offered to the fragment first; the activity closes only when the fragment
        // reports it did not handle it.
        if (!webViewFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * A 200 status alone counts as success: response.body().data becomes detail and is bound. A
     * network failure shows the failure view and toasts the throwable's message, and any other
     * status shows the failure view only.
     */
    private void loadDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", infoId);
        params.put("url", url);
        ApiClient.getInstance().create(NetworkApi.class).requestFeedDetail("https://matrix.qianfanyun.com/app/feed/create", params).enqueue(new Callback<BaseResult<BaiduInfoDetail>>() {
            @Override
            public void onFailure(Call<BaseResult<BaiduInfoDetail>> call, Throwable t) {
                mLoadingView.showFailureByCode(0);
                Toast.makeText(BaiduInfoFlowDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<BaseResult<BaiduInfoDetail>> call, Response<BaseResult<BaiduInfoDetail>> response) {
                // Dismissed before the status check, so a non-200 reply swaps the loading view for
                // the failure view.
                mLoadingView.dismissLoadingView();
                if (response.code() == 200) {
                    detail = response.body().data;
                    bindDetailViews();
                } else {
                    mLoadingView.showFailureByCode(0);
                }
            }
        });
    }

    /**
     * Expects detail to be non-null. The bottom bar hides only for feed_id "0": feed_id "0" gives
     * GONE, and "57" gives VISIBLE.
     */
    private void bindDetailViews() {
        updateLikeCount(detail.like_num);
        updateCommentCount(detail.reply_num);
        updateLikeIcon(detail.is_like);
        if ("0".equals(detail.feed_id)) {
            linPoiDetailBottom.setVisibility(View.GONE);
        } else {
            linPoiDetailBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * "0" means not liked and shows the plain icon; any other value, null included, shows the
     * selected icon tinted with the main colour. An exception while loading or tinting is printed,
     * and the previous icon stays.
     */
    private void updateLikeIcon(String isLike) {
        try {
            if ("0".equals(isLike)) {
                imvLike.setImageResource(R.mipmap.ic_forum_like_unselected);
            } else {
                imvLike.setImageDrawable(TintUtil.tint(ContextCompat.getDrawable(this, R.mipmap.ic_forum_like_selected), ConfigHelper.getColorMainInt(this)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPopupWindow() {
        popupView = LayoutInflater.from(this).inflate(R.layout.popupwindow_publish_comment, null);
        tvPublish = popupView.findViewById(R.id.tv_publish);
        // The listener reads etComment when clicked, so assigning it a few lines below is enough;
        // it submits whatever text is in the box at that moment.
        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComment(etComment.getText().toString());
            }
        });
        etComment = popupView.findViewById(R.id.edit);
        ivChooseImage = popupView.findViewById(R.id.iv_choose_image);

        // Focusable with INPUT_METHOD_NEEDED and SOFT_INPUT_ADJUST_RESIZE so the edit box can take
        // keyboard input; the popup is full width, 138 dp tall, and dims the fragment root black
        // at 0.7.
        popupWindow = EasyPopup.create()
                .setContentView(popupView)
                .setFocusable(true)
                .setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED)
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.7f)
                .setDimView(webViewFragment.getRootLayout())
                .setDimColor(Color.BLACK)
                .setHeight(AppUtils.dip2px(this, 138f))
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.BottomPopAnim)
                .apply();
        // Runs on every dismiss, whether from publishing or an outside tap. It restores the bottom
        // bar that showCommentPopup hid, then hides the keyboard 500 ms later, which does nothing
        // once etComment has no window token.
        popupWindow.setOnDismissListener(() -> {
            linPoiDetailBottom.setVisibility(View.VISIBLE);
            ThreadHelper.getInstance().postDelayed(() -> {
                hideKeyboard();
            }, 500);
        });
    }

    /**
     * Without login, opens LoginActivity and returns. Otherwise it sends feed_id, reply_id "0" and
     * the current is_like as unlike; the like state only changes when the 200 reply arrives.
     */
    private void toggleLike() {
        if (!UserManager.getInstance().isLogin()) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
            return;
        }
        if (detail != null) {
            if (detail == null) {
                Toast.makeText(mContext, "等待数据加载完成", Toast.LENGTH_SHORT).show();
            }
            Map<String, Object> params = new HashMap<>();
            params.put("feed_id", detail.feed_id);
            params.put("reply_id", "0");
            params.put("unlike", detail.is_like);
            JSONObject object = new JSONObject(params);
            ApiClient.getInstance().create(NetworkApi.class).requestFeedLike("https://matrix.qianfanyun.com/app/feed/like", params).enqueue(new Callback<BaseResult<BaiduInfoPraise>>() {
                @Override
                public void onFailure(Call<BaseResult<BaiduInfoPraise>> call, Throwable t) {
                    Toast.makeText(AppContextHolder.getContext(), "接口请求失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<BaseResult<BaiduInfoPraise>> call, Response<BaseResult<BaiduInfoPraise>> response) {
                    if (response.code() == 200) {
                        //更新点赞、icon
                        if ("0".equals(detail.is_like)) {
                            detail.is_like = "1";
                        } else {
                            detail.is_like = "0";
                        }
                        // The count comes from the server's reply, not from adding or subtracting
                        // one locally.
                        detail.like_num = response.body().data.like_num;
                        bindDetailViews();
                    } else {
                        Toast.makeText(AppContextHolder.getContext(), "接口请求失败", Toast.LENGTH_SHORT).show();

                    }
                }
            });
        }
    }

    /**
     * Only a zero-length string is rejected, so text made only of spaces passes. Login was checked
     * before the popup opened, but detail may still be loading, hence the null check.
     */
    private void submitComment(String content) {
        if (content.isEmpty()) {
            Toast.makeText(mContext, "请输入评论内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (detail == null) {
            Toast.makeText(mContext, "等待数据加载完成", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("feed_id", detail.feed_id);
        params.put("reply_id", "0");
        params.put("content", content);
        JSONObject object = new JSONObject(params);
        ApiClient.getInstance().create(NetworkApi.class).requestFeedReply("https://matrix.qianfanyun.com/app/feed/reply", params).enqueue(new Callback<BaseResult<BaiduInfoReplay>>() {
            @Override
            public void onFailure(Call<BaseResult<BaiduInfoReplay>> call, Throwable t) {
                Toast.makeText(AppContextHolder.getContext(), "接口请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<BaseResult<BaiduInfoReplay>> call, Response<BaseResult<BaiduInfoReplay>> response) {
                if (response.code() == 200) {
                    //发表完评论之后显示一下pai_write_comment按钮，和关闭弹窗
                    detail.reply_num = response.body().data.reply_num;

                    resetCommentInput();
                    bindDetailViews();
                } else {
                    Toast.makeText(AppContextHolder.getContext(), "接口请求失败", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }


    /**
     * Clearing the text first means the next popup opens empty; the direct hideKeyboard acts while
     * etComment still has its window token.
     */
    private void resetCommentInput() {
        etComment.setText("");
        popupWindow.dismiss();
        hideKeyboard();
    }

    /**
     * Null, empty or "0" hides the badge with INVISIBLE, which keeps its layout space; any other
     * count shows it and realigns both badges.
     */
    private void updateCommentCount(String commentCount) {
        if (StringUtils.isEmpty(commentCount) || "0".equals(commentCount)) {
            paiCommentNum.setVisibility(View.INVISIBLE);
            paiCommentNum.setText(String.valueOf(commentCount));
        } else {
            paiCommentNum.setVisibility(View.VISIBLE);
            paiCommentNum.setText(String.valueOf(commentCount));
            alignCountBadges();
        }
    }

    /**
     * Same rule as the comment badge, except the text is left unchanged when the count is empty or
     * "0".
     */
    private void updateLikeCount(String likeCount) {
        if (StringUtils.isEmpty(likeCount) || "0".equals(likeCount)) {
            paiZanNum.setVisibility(View.INVISIBLE);
        } else {
            paiZanNum.setText(String.valueOf(likeCount));
            paiZanNum.setVisibility(View.VISIBLE);
            alignCountBadges();
        }
    }

    /**
     * 点赞和评论数量对齐
     */
    private void alignCountBadges() {
        //等待控件绘制出来
        paiCommentNum.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    // Runs after the next layout pass so that widths and heights are measured,
                    // which the offsets below depend on.
                    @Override
                    public void onGlobalLayout() {
                        // Removed on first call, so each alignCountBadges call positions the badge
                        // once. x is the icon's right edge minus width/2.5, so right 100 and width
                        // 40 give x 84. The lift uses integer division, so height 30 gives
                        // translationY -7.
                        paiCommentNum.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        //x轴对齐
                        paiCommentNum.setX(imvComment.getRight() - paiCommentNum.getWidth() / 2.5f);
                        //y轴对齐
                        paiCommentNum.setTranslationY(-paiCommentNum.getHeight() / 4);
                    }
                });
        paiZanNum.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Same one-shot pattern for the like badge, placed against imvLike by the
                        // same x rule. Its y is copied from paiCommentNum's y at that moment so
                        // that both badges sit on one line.
                        paiZanNum.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        //x轴对齐
                        paiZanNum.setX(imvLike.getRight() - paiZanNum.getWidth() / 2.5f);
                        LogUtil.print("pai_zan_num_x===>" + paiZanNum.getX() + "pai_zan_num_trans===>" + paiZanNum.getTranslationX() + "width===>" + paiZanNum.getWidth());
                        //y轴对齐
                        paiZanNum.setY(paiCommentNum.getY());
                    }
                });
    }

    //显示键盘
    private void showKeyboard() {
        // Does nothing until etComment is attached to a window; that is why showCommentPopup calls
        // it only after a delay.
        if (null != etComment && null != etComment.getWindowToken()) {
            etComment.setFocusableInTouchMode(true);
            etComment.requestFocus();
            InputMethodManager imm = (InputMethodManager) etComment.getContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(etComment, 0);
        }
    }

    //隐藏键盘
    private void hideKeyboard() {
        // The same window-token guard means calls made after the popup is gone have no effect.
        if (null != etComment && null != etComment.getWindowToken()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
        }
    }

    /**
     * pai_comment opens the reply list only once detail has loaded, ll_write_comment requires
     * login before opening the popup, liking goes through toggleLike, and sharing is left to the
     * fragment.
     */
    @OnClick({R.id.ll_write_comment, R.id.pai_comment, R.id.rl_pai_detail_like, R.id.pai_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pai_share:
                webViewFragment.share();
                break;
            case R.id.pai_comment:
                if (detail != null) {
                    openWebview(detail.reply_url);
                }
                break;
            case R.id.ll_write_comment:
                if (!UserManager.getInstance().isLogin()) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                    return;
                }
                showCommentPopup(view);
                break;
            case R.id.rl_pai_detail_like:
                toggleLike();
                break;
            default:
                break;
        }
    }

    /**
     * Copies all of this activity's launch extras, such as title and id, then overrides url, so
     * the new screen gets the same extras with only the url changed.
     */
    private void openWebview(String url) {
        Bundle bundle = new Bundle();
        if (getIntent().getExtras() != null) {
            bundle.putAll(getIntent().getExtras());
        }
        bundle.putString("url", url);
        Intent intent = new Intent(mContext, SystemWebviewActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Turns cookie acceptance on, removes session cookies, sets a single fixed cookie for url,
     * then syncs through CookieSyncManager.
     */
    public void synCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.setCookie(url, "chk=1");
        CookieSyncManager.getInstance().sync();
    }

    /**
     * y offset is minus the anchor's screen top: an anchor at y 1800 gives -1800 with BOTTOM
     * gravity. Focus is requested at once, but the keyboard is asked for 500 ms later, giving the
     * popup time to attach so showKeyboard's window-token check can pass. The bottom bar is hidden
     * here and restored by the dismiss listener.
     */
    private void showCommentPopup(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
        ThreadHelper.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        }, 500);
        etComment.setFocusable(true);
        etComment.setFocusableInTouchMode(true);
        etComment.requestFocus();
        linPoiDetailBottom.setVisibility(View.GONE);
    }
}
