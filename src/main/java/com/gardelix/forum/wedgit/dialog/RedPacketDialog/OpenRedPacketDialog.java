/*
 * Shows a queue of red packets one at a time: the user spins a gold coin to open the current
 * packet, and the dialog then shows either a reward layout or an empty layout. The show methods
 * store the list and pick its first packet, and initData draws the opening layout and wires the
 * click handlers. A coin tap starts an endless spin and the open request; the request's onAfter
 * sets rotationDone, and the next spin repeat calls handleOpenResult, which picks the result
 * layout and posts bus events. The fields currentPacket, currentIndex, rewardContent and
 * rotationDone carry this state between the steps, and every dismiss posts a close event with the
 * list.
 */
package com.gardelix.forum.wedgit.dialog.RedPacketDialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.My.RedPacketListActivity;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.entity.RedPacketJsEntity;
import com.gardelix.forum.entity.my.OpenRedPacketEntity;
import com.gardelix.forum.entity.webview.ShareEntity;
import com.gardelix.forum.wedgit.GoldRotationView;

import common.base.util.AppContextHolder;
import core.base.utils.StringUtils;
import g.q.a.a0.AppUtils;
import app.shared.core.widget.dialog.LoadingDialog;
import common.forum.app.widget.dialog.ShareDialog;
import common.forum.app.api.RedPacketRequest;
import common.forum.app.event.OpenRedPacketEvent;
import common.forum.app.event.DismissEvent;
import common.forum.app.event.redpacket.RedPacketBadgeEvent;
import common.forum.app.event.redpacket.RedPacketCloseEvent;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.List;

/**
 * 描述：抽红包发放弹窗
 */

public class OpenRedPacketDialog extends BaseRedPacketDialog implements View.OnClickListener {
    //弹窗的几个状态
    public static final int STATE_OPEN = 0;
    /**
     * These values match the case labels in showState: 0 is the open layout, 1 the reward layout
     * and 2 the empty layout.
     */
    public static final int STATE_DISPLAY = 1;
    public static final int STATE_EMPTY = 2;
    public boolean isAutoOpen = false;
    @BindView(R.id.rl_root)
    public RelativeLayout llRoot;
    @BindView(R.id.imv_bg)
    public ImageView imvBg;
    @BindView(R.id.goldRotationView)
    public GoldRotationView goldRotationView;
    @BindView(R.id.tv_reward)
    public TextView tvReward;
    //红包来源
    @BindView(R.id.tv_source)
    public TextView tvSource;
    //奖品
    @BindView(R.id.tv_reward_content)
    public TextView tvRewardContent;
    @BindView(R.id.rl_open_red_packet)
    public RelativeLayout rlOpenRedPacket;
    @BindView(R.id.tv_empty)
    public TextView tvEmpty;
    @BindView(R.id.tv_empty_content)
    public TextView tvEmptyContent;
    @BindView(R.id.rl_empty_red_packet)
    public RelativeLayout rlEmptyRedPacket;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.tv_display_reward)
    public TextView tvDisplayReward;
    @BindView(R.id.tv_display_reward_content_virtual)
    public TextView tvDisplayRewardContentVirtual;
    @BindView(R.id.tv_display_reward_content_real)
    public TextView tvDisplayRewardContentReal;
    @BindView(R.id.tv_sponsor)
    public TextView tvSponsor;
    @BindView(R.id.tv_note)
    public TextView tvNote;
    @BindView(R.id.scrollview)
    public ScrollView scrollview;
    @BindView(R.id.tv_rest)
    public TextView tvRest;
    @BindView(R.id.tv_view_list)
    public TextView tvViewList;
    @BindView(R.id.ll_view_list)
    public LinearLayout llViewList;
    @BindView(R.id.rl_display_red_pocket)
    public RelativeLayout rlDisplayRedPocket;
    @BindView(R.id.tv_share)
    public TextView tvShare;
    @BindView(R.id.imv_close)
    public ImageView imvClose;
    //空红包弹框的关闭按钮
    @BindView(R.id.imv_empty_close)
    public ImageView imvEmptyClose;
    @BindView(R.id.tv_empty_rest)
    public TextView tvEmptyRest;

    /**
     * The packet queue; currentIndex points into it and is moved only by the two "rest" buttons.
     */
    public List<RedPacketJsEntity> redPacketList;
    /**
     * The packet being shown and opened; it stays null for an empty list, which makes onResume
     * dismiss the dialog.
     */
    public RedPacketJsEntity currentPacket;
    public RedPacketRequest<OpenRedPacketEntity> redPacketRequest;
    public LoadingDialog loadingDialog;

    //是否返回了开启的结果
    public boolean rotationDone = false;

    //奖品信息实体类(请求成功后赋值)
    public OpenRedPacketEntity.RedPacketContentEntity rewardContent;
    //奖品支出的音频
    public MediaPlayer rewardSound;
    /**
     * Replaced by a new, unstarted animator on each call to startRotateAnimation.
     */
    public ObjectAnimator rotateAnimator;
    /**
     * Only carried into the close event; when never set it is sent as the text "null".
     */
    public String sourceTag;

    /**
     * An empty list still reaches super.show; onResume then closes the
     * dialog because currentPacket stays null.
     */
    public void showDialog(List<RedPacketJsEntity> packetList, FragmentManager fragmentManager, String tag) {
        // The caller's list object is kept, so later index moves read that same list.
        isAutoOpen = false;
        redPacketList = packetList;
        if (redPacketList.size() > 0) {
            currentPacket = redPacketList.get(0);
        } else if (getContext() != null) {
            Toast.makeText(getContext(), "红包数据异常", Toast.LENGTH_SHORT).show();
            dismiss();
        }
        super.show(fragmentManager, tag);
    }

    /**
     * Same steps as showDialog, but it also keeps the auto-open flag and the source tag that the
     * close event carries.
     */
    public void showDialogWithSource(List<RedPacketJsEntity> redPacketList, FragmentManager fragmentManager
            , String tag, boolean isAutoOpen, String sourceTag) {
        this.isAutoOpen = isAutoOpen;
        this.sourceTag = sourceTag;
        this.redPacketList = redPacketList;
        if (redPacketList.size() > 0) {
            currentPacket = redPacketList.get(0);
        } else if (getContext() != null) {
            Toast.makeText(getContext(), "红包数据异常", Toast.LENGTH_SHORT).show();
            dismiss();
        }
        super.show(fragmentManager, tag);
    }

    @Override
    public void setupDialog(Dialog dialog) {
        super.setupDialog(dialog);

    }

    @Override
    public int getLayoutId() {
        // Layout whose view ids the binding class looks up.
        return R.layout.layout_open_red_packet;
    }

    @Override
    public void setGoldClickListener() {
        // The coin's taps go to onClick, whose goldRotationView case starts the spin and the
        // request.
        goldRotationView.setOnClickListener(this);
    }

    @Override
    public void onReset() {
    }

    @Override
    public void initData() {
        // Registration lets onEvent(DismissEvent) receive events; onDestroy unregisters.
        MyApplication.getBus().register(this);
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setMessage("正在开启");

        // Needs currentPacket and redPacketList already set by a show method; if currentPacket is
        // null, the exception is caught inside showState.
        showState(STATE_OPEN);

        bindClickListeners();

        // Margins depend on which views are visible at the moment of this call.
        adjustRewardTextSizes();
    }

    /**
     * Top margins are in dp. With tvRest visible, sponsor hidden and note visible, the reward gets
     * 15 and the note 19; with tvRest gone and both visible, they get 42, 16 and 13.
     */
    private void adjustRewardTextSizes() {
        if (tvRest.getVisibility() == View.VISIBLE) {
            //还有剩余红包时
            setTopMargin(tvDisplayReward, 15);
            if (tvSponsor.getVisibility() == View.VISIBLE) {
                setTopMargin(tvSponsor, 15);
            }
            if (tvNote.getVisibility() == View.VISIBLE) {
                if (tvSponsor.getVisibility() == View.VISIBLE) {
                    setTopMargin(tvNote, 13);
                } else {
                    setTopMargin(tvNote, 19);
                }
            }
        } else {
            //没有剩余红包时
            setTopMargin(tvDisplayReward, 42);
            if (tvSponsor.getVisibility() == View.VISIBLE) {
                setTopMargin(tvSponsor, 16);
            }
            if (tvNote.getVisibility() == View.VISIBLE) {
                if (tvSponsor.getVisibility() == View.VISIBLE) {
                    setTopMargin(tvNote, 13);
                } else {
                    setTopMargin(tvNote, 42);
                }
            }
        }
    }

    /**
     * Builds an unstarted animator that drives the coin's "Degree" property from 0 to 360 every
     * 1000 ms, with -1 meaning repeat forever.
     */
    private void startRotateAnimation() {
        String goldRotationView_Degree = "Degree";
        rotateAnimator = ObjectAnimator.ofInt(goldRotationView, goldRotationView_Degree,
                0, 360).setDuration(1000L);
        rotateAnimator.setRepeatCount(-1);
        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                // The flag is checked only at a repeat boundary, so the coin finishes its current
                // turn first: a response arriving 300 ms into the second turn is shown at 2000 ms.
                if (rotationDone) {
                    handleOpenResult();
                    //停止动画
                    rotateAnimator.cancel();
                    // Removing the listener after cancel stops any further repeat callback from
                    // handling the result a second time.
                    rotateAnimator.removeAllListeners();
                    // Undoes the setEnabled(false) from onClick.
                    goldRotationView.setEnabled(true);
                }
            }
        });
    }

    /**
     * Opens currentPacket on the server, using its envelope id, packet id, source and scheme; the
     * reply fills rewardContent, and the spin listener acts on it.
     */
    private void requestOpenPacket() {
        if (redPacketRequest == null) {
            redPacketRequest = new RedPacketRequest<>();
        }
        // Cleared so that a reward from an earlier packet is never shown for this one.
        rewardContent = null;
        redPacketRequest.request(currentPacket.getUser_envelope_id(), currentPacket.getPacketId()
                , currentPacket.getSource(), currentPacket.getScheme(), new QfCallback<BaseEntity<OpenRedPacketEntity.RedPacketContentEntity>>() {
                    @Override
                    public void onAfter() {
                        // onAfter sets the flag after success and after failure, so the spin
                        // always stops; on failure rewardContent stays null and the empty
                        // layout is shown.
                        rotationDone = true;
                    }

                    @Override
                    public void onFail(retrofit2.Call<BaseEntity<OpenRedPacketEntity.RedPacketContentEntity>> call, Throwable t, int state) {

                    }

                    @Override
                    public void onSuc(BaseEntity<OpenRedPacketEntity.RedPacketContentEntity> entity) {
                        // The data may itself be null, and handleOpenResult then shows the empty
                        // layout.
                        rewardContent = entity.getData();
                    }

                    @Override
                    public void onOtherRet(BaseEntity<OpenRedPacketEntity.RedPacketContentEntity> entity, int state) {
                    }
                });
    }

    /**
     * One player is created and then reused for every win until onDestroyView releases it; with no
     * context, no sound plays.
     */
    private void playGoldSound() {
        if (getContext() != null) {
            if (rewardSound == null)
                rewardSound = MediaPlayer.create(getContext(), R.raw.gold);
            rewardSound.start();
        }
    }

    /**
     * 更新下面展示奖品还是空红包的布局
     */
    private void showState(int index) {
        // Any exception here, for example from a null currentPacket, is printed and stops the
        // layout switch partway.
        try {
            switch (index) {
                case 0:
                    //初始时
                    tvRewardContent.setText(currentPacket.getPacketName());
                    tvSource.setText(currentPacket.getSource());
                    // The "rest" button shows only if another packet follows: with 3 packets,
                    // index 2 gives 3 >= 3 and hides it, while index 1 gives 2 < 3 and shows it.
                    if (currentIndex + 1 >= redPacketList.size()) {
                        tvRest.setVisibility(View.GONE);
                    } else {
                        tvRest.setVisibility(View.VISIBLE);
                    }
                    //初始化旋转动画
                    startRotateAnimation();
                    // Cleared so the new animator's listener waits for this packet's own response,
                    // not the previous packet's flag.
                    rotationDone = false;
                    goldRotationView.setDegree(0);

                    //开启目标为红包的缩放动画
                    rlOpenRedPacket.setScaleX(0.1f);
                    rlOpenRedPacket.setScaleY(0.1f);
                    // The layout grows from 10% to full size over 400 ms, overshooting slightly
                    // before it settles.
                    rlOpenRedPacket.animate().scaleX(1).scaleY(1).setInterpolator(new OvershootInterpolator()).setDuration(400);
                    rlOpenRedPacket.setVisibility(View.VISIBLE);
                    rlDisplayRedPocket.setVisibility(View.GONE);
                    rlEmptyRedPacket.setVisibility(View.GONE);
                    break;
                case 1:
                    rlOpenRedPacket.setVisibility(View.GONE);
                    rlDisplayRedPocket.setVisibility(View.VISIBLE);
                    rlEmptyRedPacket.setVisibility(View.GONE);
                    break;
                case 2:
                    // The same "another packet follows" rule, applied to the empty layout's
                    // button.
                    if (currentIndex + 1 >= redPacketList.size()) {
                        tvEmptyRest.setVisibility(View.GONE);
                    } else {
                        tvEmptyRest.setVisibility(View.VISIBLE);
                    }
                    rlOpenRedPacket.setVisibility(View.GONE);
                    rlDisplayRedPocket.setVisibility(View.GONE);
                    rlEmptyRedPacket.setVisibility(View.VISIBLE);
                    // The empty layout grows from 20% to full size over 350 ms, without overshoot.
                    rlEmptyRedPacket.setScaleX(0.2f);
                    rlEmptyRedPacket.setScaleY(0.2f);
                    rlEmptyRedPacket.animate().scaleX(1).scaleY(1).setDuration(350);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置控件的顶部边距
     */
    private void setTopMargin(View view, int top) {
        // The cast requires the view's parent to be a LinearLayout; any other parent throws a
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        // The dp value is converted to pixels, and the left, right and bottom margins are set to
        // 0, replacing any earlier ones.
        layoutParams.setMargins(0, AppUtils.dip2px(getContext(), top), 0, 0);

        view.setLayoutParams(layoutParams);
    }

    private void bindClickListeners() {
        // The coin is not in this list; setGoldClickListener wires it instead.
        llRoot.setOnClickListener(this);
        imvClose.setOnClickListener(this);
        imvEmptyClose.setOnClickListener(this);
        llViewList.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvRest.setOnClickListener(this);
        tvEmptyRest.setOnClickListener(this);
    }

    /**
     * Position of currentPacket in redPacketList.
     */
    public int currentIndex = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_root:
                dismiss();
                break;
            case R.id.goldRotationView:
                // The spin and the request start only when the login check passes.
                if (AppUtils.checkLogin(getContext(), 5)) {
                    // Disabled to block repeat taps while a request is pending; the spin listener
                    // re-enables it.
                    goldRotationView.setEnabled(false);
                    //开启动画
                    startRotateAnimation();
                    rotateAnimator.start();
                    requestOpenPacket();
                }
                break;
            case R.id.imv_close:
            case R.id.imv_empty_close:
                dismiss();
                break;
            case R.id.tv_rest:
            case R.id.tv_empty_rest:
                // The index moves before the bounds check, so past the end it keeps growing. With
                // 2 packets and index 1, it becomes 2, the check 2 > 2 fails, and a toast shows.
                currentIndex = currentIndex + 1;
                if (redPacketList.size() > currentIndex) {
                    currentPacket = redPacketList.get(currentIndex);
                    showState(STATE_OPEN);
                } else {
                    Toast.makeText(getContext(), "没有更多红包了", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_share:
                //分享
                OpenRedPacketEntity.RedPacketContentEntity.ShareEntity shareEntity = rewardContent.getShare();
                // A reward without share data makes the button do nothing.
                if (shareEntity != null) {
                    new ShareDialog.ShareDialogBuilder(getContext(), 3)
                            .setCancelable(false).setCanceledOnTouchOutside(true).create()
                            .show(new ShareEntity("0", shareEntity.getTitle(), shareEntity.getUrl(), shareEntity.getContent(), shareEntity.getLogo(),
                                    3, 1, shareEntity.getDirect()), null);
                }
                break;
            case R.id.ll_view_list:
                // When the list screen is already on top, dismissing reveals it; otherwise the
                // screen is started and the dialog stays open.
                if (AppContextHolder.getTopActivity() instanceof RedPacketListActivity) {
                    dismiss();
                } else {
                    Intent intent = new Intent(getContext(), RedPacketListActivity.class);
                    getContext().startActivity(intent);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Matches the register call in initData.
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Stops the sound if it is playing, then releases and clears the player so playGoldSound
        // creates a new one next time.
        super.onDestroyView();
        if (rewardSound != null) {
            if (rewardSound.isPlaying()) {
                rewardSound.stop();
            }
            rewardSound.release();
            rewardSound = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Fires on every dismiss, including after a failed open; the list it sends carries the
        // open flags set by handleOpenResult.
        super.onDismiss(dialog);
        //发送关闭的回调消息
        RedPacketCloseEvent redPacketCloseEvent = new RedPacketCloseEvent();
        redPacketCloseEvent.setSourceTag(sourceTag + "");
        redPacketCloseEvent.setPacketList(redPacketList);
        MyApplication.getBus().post(redPacketCloseEvent);
    }

    /**
     * Lets any bus sender close the dialog while it is registered.
     */
    public void onEvent(DismissEvent event) {
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        //没有红包数据时直接关闭
        if (currentPacket == null) {
            dismiss();
        }
    }

    /**
     * 处理转动完成后的结果
     */
    private void handleOpenResult() {
        // Set before branching, so both a reward and an empty result mark the packet as opened.
        currentPacket.setOpen(true);
        // A reward shows only when content is present, has_item equals 1 and an item exists;
        // has_item 0, for example, goes to the empty branch.
        if (rewardContent != null && rewardContent.getHas_item() == 1
                && rewardContent.getItem() != null) {
            playGoldSound();

            //显示奖励布局
            showState(STATE_DISPLAY);
            //显示红包来源
            if (tvTip != null && currentPacket != null && !TextUtils.isEmpty(currentPacket.getSource())) {
                tvTip.setText(currentPacket.getSource());
            }
            //设置虚拟物品信息
            if (!StringUtils.isEmpty(rewardContent.getItem().getVirtual_name())) {
                tvDisplayRewardContentVirtual.setVisibility(View.VISIBLE);
                tvDisplayRewardContentVirtual.setText(rewardContent.getItem().getVirtual_name());
            } else {
                tvDisplayRewardContentVirtual.setVisibility(View.GONE);
            }

            //设置实物物品信息
            if (!StringUtils.isEmpty(rewardContent.getItem().getReal_name())) {
                tvDisplayRewardContentReal.setVisibility(View.VISIBLE);
                tvDisplayRewardContentReal.setText(rewardContent.getItem().getReal_name());
            } else {
                tvDisplayRewardContentReal.setVisibility(View.GONE);
            }
            //设置赞助商
            if (!StringUtils.isEmpty(rewardContent.getItem().getSponsor())) {
                tvSponsor.setVisibility(View.VISIBLE);
                tvSponsor.setText(rewardContent.getItem().getSponsor());
            } else {
                tvSponsor.setVisibility(View.GONE);
            }
            //设置运营公告信息
            if (!StringUtils.isEmpty(rewardContent.getItem().getNotice())) {
                tvNote.setVisibility(View.VISIBLE);
                tvNote.setText(rewardContent.getItem().getNotice());
            } else {
                tvNote.setVisibility(View.GONE);
            }
            //设置中间显示
            if (!StringUtils.isEmpty(rewardContent.getItem().getReal_name())) {
                tvViewList.setText("到红包列表查看领取方式");
            } else {
                tvViewList.setText("到红包列表查看");
            }
            //通知是否有新红包
            RedPacketBadgeEvent redPacketBadgeEvent = new RedPacketBadgeEvent();
            redPacketBadgeEvent.setHasNewEnvelope(rewardContent.isHas_new_envelope());
            MyApplication.getBus().post(redPacketBadgeEvent);

            //发送开启结果
            postRedPacketContent(rewardContent);
        } else {
            //显示空红包布局
            if (rewardContent != null) {
                tvEmptyContent.setText(rewardContent.getDesc());
            }
            showState(STATE_EMPTY);

            //发送通知
            OpenRedPacketEvent openRedPacketEvent = new OpenRedPacketEvent();
            openRedPacketEvent.setUserEnvelopeId(currentPacket.getUser_envelope_id());
            openRedPacketEvent.setType(2);
            MyApplication.getBus().post(openRedPacketEvent);
        }
    }

    /**
     * Writes the current packet's ids onto the response object itself before posting it inside an
     * OpenRedPacketEvent.
     */
    private void postRedPacketContent(OpenRedPacketEntity.RedPacketContentEntity rewardContent) {
        rewardContent.setPacketId(currentPacket.getPacketId());
        rewardContent.setUser_envelope_id(currentPacket.getUser_envelope_id());
        OpenRedPacketEvent openRedPacketEvent = new OpenRedPacketEvent();
        openRedPacketEvent.setContent(rewardContent);
        MyApplication.getBus().post(openRedPacketEvent);
    }

}
