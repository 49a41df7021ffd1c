/*
 * Shows one red packet (the ChatRedPacketEntity held in packet) as a full-screen dialog fragment
 * and lets the user open it. One of the show methods stores the packet, the optional listener and
 * the top activity before committing the fragment. initView then maps the packet's stored status
 * to a view state, and initData may send the open request at once. Tapping the gold coin spins it
 * and calls receiveRedPacket; the status in the reply updates packet and picks the next view
 * through updateViewState, and may play a sound, post a bus event, send a chat tip message or save
 * the packet. onDismiss and onDestroyView clear the animation, the packet and the media player.
 */
package com.gardelix.forum.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.activity.My.wallet.MyWalletDetailActivity;
import com.gardelix.forum.activity.redpacket.RedPacketDetailsActivity;
import com.gardelix.forum.base.BaseDialogFragment;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.entity.chat.ChatRedPacketEntity;
import com.gardelix.forum.entity.packet.ReceiveRedPacketEntity;
import com.gardelix.forum.entity.packet.SendPacketEntity;
import com.gardelix.forum.util.SpanUtils;
import com.gardelix.forum.wedgit.Rotate3dAnimation;

import common.base.account.manager.UserManager;
import common.base.util.AppContextHolder;
import common.base.network.ApiClient;
import common.app.core.util.ChatRedPacketUtil;
import common.app.core.util.ImageLoadUtil;
import g.q.a.a0.AppUtils;
import common.app.core.dialog.CustomDialog;
import common.app.core.api.PackageConfigApi;
import common.app.core.chat.helper.ChatMessageHelper;
import common.app.core.event.chat.RedPacketReceivedEvent;
import common.app.core.event.packet.RedPacketTargetEvent;

import retrofit2.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * View states for updateViewState are the STATE_ constants below; they are separate from the
 * packet's own status codes. STATE_NONE has the same value 0 as STATE_READY, so passing it runs
 * the READY branch.
 */
public class ChatRedPacketDialog extends BaseDialogFragment implements View.OnClickListener {
    
    //未打开
    public static final int STATE_READY = 0;

    //已领取
    public static final int STATE_RECEIVED = 1;

    //失败
    public static final int STATE_FAILED = 2;

    //待入账
    public static final int STATE_PENDING = 3;

    //阅读分享奖励
    public static final int STATE_READ_REWARD = 4;

    //已领取后再次查看
    public static final int STATE_EXPIRED = 5;

    //无状态
    public static final int STATE_NONE = 0;
    
    /**
     * Views bound by ButterKnife from layout_chat_red_packet; initView, initListener and
     * updateViewState use them directly, so binding must finish before any of those run.
     */
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.smv_avatar)
    public SimpleDraweeView smvAvatar;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.goldRotationView)
    public ImageView goldRotationView;
    @BindView(R.id.tv_detail)
    public TextView tvDetail;
    @BindView(R.id.tv_wishes)
    public TextView tvWishes;
    @BindView(R.id.tv_money)
    public TextView tvMoney;
    @BindView(R.id.tv_wishes_big)
    public TextView tvWishesBig;
    @BindView(R.id.ll_get_money)
    public ConstraintLayout llGetMoney;
    @BindView(R.id.tv_failure_reason)
    public TextView tvFailureReason;
    @BindView(R.id.rl_root)
    public FrameLayout rlRoot;
    @BindView(R.id.tv_need_read_share_tip)
    public TextView tv_need_read_share_tip;
    
    @BindView(R.id.tv_get_most_money)
    public TextView tv_get_most_money;

    @BindView(R.id.rl_open_red_packet)
    public ConstraintLayout rlOpenRedPacket;
    
    @BindView(R.id.tv_into_wallet)
    public TextView tv_into_wallet;
    
    /**
     * Created on the first gold sound and reused for later ones; onDestroyView stops and releases
     * it and sets it back to null.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Packet being shown, set by the show methods before the fragment is added. A successful open
     * rewrites its status and failure message in place, and onDismiss sets it to null.
     */
    public ChatRedPacketEntity packet;
    /**
     * Stays null unless showWithListener supplies one, since show2 and showDirectly never set it;
     * every call site checks it for null.
     */
    public RedPacketDialogListener listener;
    /**
     * Set only by showDirectly; initData reads it to open the packet without waiting for a tap.
     */
    public boolean directOpen = false;
    /**
     * Built lazily on the first coin tap and reused; onDismiss nulls it so the next dialog
     * rebuilds it from the coin's current size.
     */
    public Rotate3dAnimation rotateAnimation;

    /**
     * Rotates the view a full turn about its centre once every 1000 ms, at constant speed,
     * repeating until cleared. The centre comes from the view's current width and height, so this
     * must run after layout; for a 120 by 120 view the pivot is 60, 60.
     */
    private void createRotateAnimation(View view){
        float centerX = view.getWidth() / 2.0f;
        float centerY = view.getHeight() / 2.0f;
        rotateAnimation = new Rotate3dAnimation(context, 0.0f, 359.0f, centerX, centerY, 0.0f, true);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    /**
     * Top activity captured when the dialog is shown; used for intents, toasts, the login prompt
     * and string resources, so it must be set before any of those run.
     */
    public Context context;
    /**
     * Auto-open for showDirectly, taken only when the packet's status is 0 or 1, which initView
     * shows as ready. A logged-in user gets the open request at once; anyone else gets the login
     * prompt instead. Example: a packet with status 2 does nothing here.
     */
    @Override
    public void initData() {
        if (directOpen && packet != null && (packet.getStatus() == 0 || packet.getStatus() == 1)) {
            if (UserManager.getInstance().isLogin()) {
                requestOpenPacket();
            } else {
                showLoginPrompt();
            }
        }
    }

    /**
     * Shows the dialog without a listener or auto-open. packet and context must be set here
     * because initView and initData read them once the fragment is added.
     */
    public void show2(FragmentManager manager, ChatRedPacketEntity packet){
        this.packet = packet;
        this.context = AppContextHolder.getTopActivity();
        FragmentTransaction transaction = manager.beginTransaction();
        // isAdded keeps the same fragment instance from being added a second time when a show
        // method is called again while it is still attached.
        if(!this.isAdded()) {
            transaction.add(this, ChatRedPacketDialog.class.getSimpleName());
        }
        // commitAllowingStateLoss lets the transaction commit even after the host activity has
        // saved its state, where commit would throw; the add may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same as show2, but also stores the listener that receives openResult and dialogCancel.
     */
    public void showWithListener(FragmentManager manager, ChatRedPacketEntity packet, RedPacketDialogListener listener){
        this.packet = packet;
        this.listener = listener;
        this.context = AppContextHolder.getTopActivity();
        FragmentTransaction transaction = manager.beginTransaction();
        if(!this.isAdded()) {
            transaction.add(this, ChatRedPacketDialog.class.getSimpleName());
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same as show2, but sets directOpen so that initData sends the open request without a tap.
     */
    public void showDirectly(FragmentManager manager, ChatRedPacketEntity packet){
        this.packet = packet;
        this.directOpen = true;
        this.context = AppContextHolder.getTopActivity();
        FragmentTransaction transaction = manager.beginTransaction();
        if(!this.isAdded()) {
            transaction.add(this, ChatRedPacketDialog.class.getSimpleName());
        }
        transaction.commitAllowingStateLoss();
    }
    
    /**
     * 请求登录提示
     */
    public void showLoginPrompt(){
        // A separate CustomDialog on the captured context. Confirm starts LoginActivity and closes
        // the prompt, and cancel only closes it; this fragment stays open either way.
        CustomDialog dialog = new CustomDialog(context);
        dialog.showInfo("请先登录",
        "登录后，才能拿到分享红包的奖励哦！",
        "去登录",
        "我不要");
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Fills the views from packet once. Any exception thrown while filling is caught and printed,
     * leaving the views as far as they got.
     */
    @Override
    public void initView() {
        try{
            if(packet != null) {
                // Maps stored packet status to view state. Status 2 shows the already-opened view
                // (STATE_EXPIRED), 3 and 4 show the failure reason, and any other value, including
                // 0 and 1, shows the unopened coin. requestOpenPacket stores status 2 after a
                // successful open, so reopening the same packet lands in case 2.
                switch (packet.getStatus()){
                    case 2:
                        updateViewState(STATE_EXPIRED);
                        break;
                    case 3:
                    case 4:
                        updateViewState(STATE_FAILED);
                        break;
                    default:
                        updateViewState(STATE_READY);
                        break;
                }
                tvName.setText(packet.getUserName());
                tvWishes.setText(packet.getMsg());
                tvWishesBig.setText(packet.getMsg());
                tvFailureReason.setText(packet.getFailureMsg());
                // Share tip text. For example, read_time_max 24 and needRead 10 give
                // 分享后24小时内10人浏览即可领取全部红包; updateViewState shows it only for packets that need
                // reads.
                if(packet.isNeedRead()){
                    tv_need_read_share_tip.setText("分享后"+packet.getRead_time_max()+"小时内"+packet.getNeedRead()+"人浏览即可领取全部红包");
                    // An already-opened read-share packet with a read amount overrides the state
                    // set above. Example: read_amt 1.5 and amt 10 give 1.5元 at size 50 and
                    // 最多可领10元, shown with STATE_READ_REWARD.
                    if(packet.getStatus() == 2 && !packet.isReadAmtEmpty()){
                        tvMoney.setText(new SpanUtils()
                                .append(packet.getRead_amt())
                                .setFontSize(50, true)
                                .append("元")
                                .create());
                        
                        tv_get_most_money.setText("最多可领" + packet.getAmt() +"元");
                        updateViewState(STATE_READ_REWARD);
                    }
                }
                ImageLoadUtil.displayUri(smvAvatar, Uri.parse(packet.getUserAvatar()));
                // A packet not in status 0 or 1 is already settled, so the listener is told
                // openResult(true) at once without any request.
                if(packet.getStatus() != 1 && packet.getStatus() != 0 && listener != null){
                    listener.openResult(true);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {
        goldRotationView.setOnClickListener(this);
        tvDetail.setOnClickListener(this);
        rlRoot.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        rlOpenRedPacket.setOnClickListener(this);
        tv_into_wallet.setOnClickListener(this);
    }

    /**
     * The window fills the screen width and the screen height plus 200, centred. It uses the red
     * packet window animations and closes on an outside touch.
     */
    @Override
    public void configDialog(Dialog dialog) {
        try{
            if(dialog != null && dialog.getWindow() != null) {
                dialog.getWindow().setLayout(AppUtils.getScreenWidth(context), AppUtils.getScreenHeight(context)+200);
                dialog.getWindow().setGravity(Gravity.CENTER);
                // Clearing the dim and blur flags keeps the screen behind the dialog undimmed.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                dialog.getWindow().setWindowAnimations(R.style.RedPacketDialogTheme);
                dialog.setCanceledOnTouchOutside(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_chat_red_packet;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Tapping the backdrop or the close icon dismisses first and then tells the listener,
            // if any, through dialogCancel.
            case R.id.rl_root:
            case R.id.iv_close:
                dismiss();
                if (listener != null) listener.dialogCancel();
                break;
            case R.id.goldRotationView:
                // Logged-out users only get a toast. AppUtils.checkLogin with code 5 and the fast
                // double click guard can also end the tap before any animation or request starts.
                if(!UserManager.getInstance().isLogin()){
                    Toast.makeText(context, "登录后领取", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!AppUtils.checkLogin(getContext(), 5)
                 || AppUtils.isFastDoubleClick()) {
                    return;
                }
                // The animation is built on the first tap, when the coin has been laid out and its
                // size is known.
                if(rotateAnimation == null) {
                    createRotateAnimation(v);
                }
                // The spin runs until a request callback clears it: onFail, onOtherRet and onSuc
                // each call clearAnimation.
                v.startAnimation(rotateAnimation);
                requestOpenPacket();
                break;
            case R.id.tv_detail:
                if(!UserManager.getInstance().isLogin()){
                    Toast.makeText(context, "登录后领取", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(AppUtils.isFastDoubleClick()) {
                    return;
                }
                // Opens the details page for packet's pid; nothing happens if packet has already
                // been cleared.
                if (packet != null) {
                    Intent intent = new Intent(context, RedPacketDetailsActivity.class);
                    intent.putExtra("pid", packet.getPid());
                    startActivity(intent);
                }
                break;

            case R.id.tv_into_wallet:
                Intent intent = null;
                // The wallet link sends logged-out users to LoginActivity instead. Both intents
                // start from the top activity, not from this fragment.
                if (!UserManager.getInstance().isLogin()) {
                    intent = new Intent(AppContextHolder.getTopActivity(), LoginActivity.class);
                } else {
                    intent = new Intent(AppContextHolder.getTopActivity(), MyWalletDetailActivity.class);
                }
                AppContextHolder.getTopActivity().startActivity(intent);
                break;
                
            default:
        }
    }
    
    
    /**
     * Asks the server to receive packet's pid, so packet must be non-null here. The reply arrives
     * in one callback below: onSuc carries a status code that drives the view, while onOtherRet
     * and onFail only stop the spin and report failure.
     */
    private void requestOpenPacket(){
        ApiClient.getInstance().create(PackageConfigApi.class).receiveRedPacket(packet.getPid()).enqueue(new QfCallback<BaseEntity<ReceiveRedPacketEntity.DataBean>>() {
            @Override
            public void onFail(Call<BaseEntity<ReceiveRedPacketEntity.DataBean>> call, Throwable t, int code) {
                try {
                    // If the dialog has been dismissed or is no longer showing, the late reply is
                    // ignored, so no view or listener is touched.
                    if(ChatRedPacketDialog.this.getDialog() == null || !ChatRedPacketDialog.this.getDialog().isShowing()){
                        return;
                    }
                    goldRotationView.clearAnimation();
                    if(listener != null){
                        listener.openResult(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Same handling as onFail, for replies that the callback does not pass to onSuc.
            @Override
            public void onOtherRet(BaseEntity<ReceiveRedPacketEntity.DataBean> entity, int code) {
                try {
                    if(ChatRedPacketDialog.this.getDialog() == null || !ChatRedPacketDialog.this.getDialog().isShowing()){
                        return;
                    }
                    goldRotationView.clearAnimation();
                    if(listener != null){
                        listener.openResult(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
            }

            // Reports openResult(true) for every reply status, including the failure statuses 3
            // and 4, before the views change.
            @Override
            public void onSuc(BaseEntity<ReceiveRedPacketEntity.DataBean> data) {
                try {
                    if(listener != null){
                        listener.openResult(true);
                    }
                    goldRotationView.clearAnimation();
                    // Server status 1 (received) is stored as packet status 2, which initView
                    // treats as already opened; other statuses are stored as sent. Example: a
                    // reply of 1 sets status 2, so showing the packet again goes to STATE_EXPIRED
                    // or STATE_READ_REWARD instead of the coin.
                    if(data.getData().getStatus() == 1){
                        packet.setStatus(2);
                    }else{
                        packet.setStatus(data.getData().getStatus());
                    }
                    // The reply msg is kept as the failure message for every status; STATE_FAILED
                    // and STATE_EXPIRED read it back from packet.
                    packet.setFailureMsg(data.getData().getMsg());
                    switch (data.getData().getStatus()){
                        case 1:
                            //已领取
                            playGoldSound();
                            if(packet.isNeedRead()){
                                // Read-share packet with no read amount yet: the full amt is shown
                                // as pending, so amt 5 gives 您有5元待入账. With a read amount, that
                                // amount and the 最多可领 cap are shown as a read reward.
                                if(data.getData().isReadAmtEmpty() || data.getData().getRead_amt() == null){
                                    tvMoney.setText(new SpanUtils()
                                            .append("您有")
                                            .append(data.getData().getAmt())
                                            .setFontSize(50, true)
                                            .append("元待入账")
                                            .create());
                                    updateViewState(STATE_PENDING);
                                }else{
                                    tvMoney.setText(new SpanUtils()
                                            .append(data.getData().getRead_amt())
                                            .setFontSize(50, true)
                                            .append("元")
                                            .create());
                                    tv_get_most_money.setText("最多可领" + data.getData().getAmt() +"元");
                                    updateViewState(STATE_READ_REWARD);
                                }
                            }else{
                                // Ordinary packet: the server message itself becomes the amount
                                // text.
                                tvMoney.setText(data.getData().getMsg());
                                updateViewState(STATE_RECEIVED);
                            }
                            
                            //如果是派和动态
                            if (packet.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_PAI
                                    || packet.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_POST) {
                                // Pai and post targets are announced on the app bus with their
                                // type and id; every other target type goes through
                                // sendReceiveMessage.
                                MyApplication.getBus().post(new RedPacketTargetEvent(packet.getTargetType(), packet.getTargetId()));
                            } else {
                                sendReceiveMessage();
                            }
                            
                            
                            break;
                        // Status 2 leaves this dialog for the details page of the same pid and
                        // dismisses it.
                        case 2:
                            Intent intent = new Intent(context, RedPacketDetailsActivity.class);
                            intent.putExtra("pid", packet.getPid());
                            context.startActivity(intent);
                            dismiss();
                            break;
                        // Statuses 3 and 4 show the server message as the failure reason; any
                        // other status leaves the views unchanged.
                        case 3:
                            tvFailureReason.setText(data.getData().getMsg());
                            updateViewState(STATE_FAILED);
                            break;
                        case 4:
                            tvFailureReason.setText(data.getData().getMsg());
                            updateViewState(STATE_FAILED);
                            break;
                    }
                    // Only chat and group packets are passed to ChatRedPacketUtil.updateRedPacket
                    // with their updated status. packet is null-checked here because onDismiss,
                    // reached through the dismiss in case 2, sets it to null.
                    if(packet != null && (packet.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT || packet.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_GROUP)){
                        ChatRedPacketUtil.updateRedPacket(packet);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stops the spin if it has started, then drops the animation and the packet and resets the
     * views before the base class handles dismissal. A reused instance therefore needs a show
     * method to set packet again.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            if(rotateAnimation != null && rotateAnimation.hasStarted()){//如果动画已经开启了 那么我们先结束
                goldRotationView.clearAnimation();
            }
            rotateAnimation = null;
            packet = null;
            updateViewState(STATE_NONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDismiss(dialog);
    }

    /**
     * 金币音效
     */
    private void playGoldSound(){
        // Plays the gold sound only while a context is attached. The player is created once and
        // reused, so repeated opens replay the same clip.
        if(getContext() != null) {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(getContext(), R.raw.gold);
            }
            mediaPlayer.start();
        }
    }

    /**
     * 停止并释放音效
     */
    @Override
    public void onDestroyView() {
        // After the base view teardown, the player is stopped if playing, released, and set to
        // null so that playGoldSound can create a new one.
        super.onDestroyView();
        if(mediaPlayer != null){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 发送一条领取红包的提示消息
     */
    private void sendReceiveMessage(){
        // A chat tip is sent only when there is a packet, it has a message id, the current user
        // did not send it, and chatManager finds the message. Otherwise nothing is sent and no
        // event is posted.
        if(packet == null){
            return;
        }
        if(TextUtils.isEmpty(packet.getEmMessageId())){
            return;
        }
        if(packet.getUid() == UserManager.getInstance().getUid()){
            return;
        }
        EMMessage emMessage = EMClient.getInstance().chatManager().getMessage(packet.getEmMessageId());
        if(emMessage == null){
            return;
        }
        // Link payload for the tip: one object with redirect_name 红包 and a redirct_url built from
        // the app_name_pinyin string, ://packetdetail/?pid= and the pid. If parsing fails, the
        // array stays null and is passed on as null.
        String mContent = "[{redirect_name:'红包',redirct_url:'"+ context.getResources().getString(R.string.app_name_pinyin)+"://packetdetail/?pid="+packet.getPid()+"'}]";
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(mContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String to = "";
        String userName = "";
        String avatar = "";
        String eid = packet.getEid();
        String message = "你领取了"+ packet.getUserName()+"的红包";

        JSONObject ext = new JSONObject();
        try {
            ext.put("type", 1);
            ext.put("text", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // In a one-to-one chat the tip goes back to the sender, using the packet's name and
        // avatar. In a group it goes to the message's target, named and pictured from its
        // groupname and groupimage attributes, which are empty when missing.
        if(emMessage.getChatType() == EMMessage.ChatType.Chat){
            to = emMessage.getFrom();
            userName = packet.getUserName();
            avatar = packet.getUserAvatar();
        }else{
            to = emMessage.getTo();
            userName = emMessage.getStringAttribute("groupname", "");
            avatar = emMessage.getStringAttribute("groupimage", "");
        }
        ChatMessageHelper.sendTipMessage(message, emMessage.getChatType(), to, userName, avatar, 0, 0, false, ext, jsonArray);
        // After sending, a RedPacketReceivedEvent carrying the packet's eid and true is posted on
        // the app bus.
        MyApplication.getBus().post(new RedPacketReceivedEvent(eid, true));
    }
    
    /**
     * Sets visibility for one STATE_ constant. Each branch sets the big and small wishes, the
     * coin, the failure reason, the amount block, the wallet link and the cap text, and most
     * branches also set tvDetail. The open label then follows the coin and the share tip follows
     * isNeedRead; exceptions are caught and printed.
     */
    private void updateViewState(int state){
        try {
            switch (state){
                case STATE_READY:
                    tvWishesBig.setVisibility(View.VISIBLE);
                    tvWishes.setVisibility(View.GONE);
                    goldRotationView.setVisibility(View.VISIBLE);
                    tvFailureReason.setVisibility(View.GONE);
                    llGetMoney.setVisibility(View.GONE);
                    tv_into_wallet.setVisibility(View.GONE);

                    tv_get_most_money.setVisibility(View.GONE);

                    // Detail link in the ready state: only the sender sees it, and only for
                    // packets that do not need reads. If packet is null, tvDetail keeps its
                    // previous visibility.
                    if(packet != null) {
                        if (packet.getUid() == UserManager.getInstance().getUid()) {
                            if(packet.isNeedRead()) {
                                tvDetail.setVisibility(View.GONE);
                            }else{
                                //自己发的红包可查看详情
                                tvDetail.setVisibility(View.VISIBLE);
                            }
                        } else {
                            tvDetail.setVisibility(View.GONE);
                        }
                    }
                    break;
                case STATE_RECEIVED:
                    tvWishesBig.setVisibility(View.GONE);
                    tvWishes.setVisibility(View.VISIBLE);
                    goldRotationView.setVisibility(View.GONE);
                    tvFailureReason.setVisibility(View.GONE);
                    llGetMoney.setVisibility(View.VISIBLE);
                    tv_into_wallet.setVisibility(View.VISIBLE);

                    tv_get_most_money.setVisibility(View.GONE);
                    tvDetail.setVisibility(View.VISIBLE);
                    break;
                case STATE_FAILED:
                    // The failure text is reloaded from packet here, so it matches the last stored
                    // failure message.
                    if(packet != null) {
                        tvFailureReason.setText(packet.getFailureMsg());
                    }
                    tvWishesBig.setVisibility(View.GONE);
                    tvWishes.setVisibility(View.GONE);
                    goldRotationView.setVisibility(View.GONE);
                    tvFailureReason.setVisibility(View.VISIBLE);
                    llGetMoney.setVisibility(View.GONE);
                    tv_into_wallet.setVisibility(View.GONE);

                    tv_get_most_money.setVisibility(View.GONE);
                    // Detail link after a failure: shown for pai and post targets, hidden for
                    // single chat, and shown for other targets only when the packet status is 3.
                    if(packet != null) {
                        if (packet.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_PAI
                                || packet.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_POST) {
                            tvDetail.setVisibility(View.VISIBLE);
                        } else if (packet.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT) {
                            //单聊去除
                            tvDetail.setVisibility(View.GONE);
                        } else {
                            if (packet.getStatus() == 3) {
                                tvDetail.setVisibility(View.VISIBLE);
                            } else {
                                tvDetail.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                case STATE_PENDING:
                    tvWishesBig.setVisibility(View.GONE);
                    tvWishes.setVisibility(View.VISIBLE);
                    goldRotationView.setVisibility(View.GONE);
                    tvFailureReason.setVisibility(View.GONE);
                    llGetMoney.setVisibility(View.VISIBLE);
                    tv_into_wallet.setVisibility(View.GONE);

                    tv_get_most_money.setVisibility(View.GONE);
                    tvDetail.setVisibility(View.VISIBLE);
                    break;
                case STATE_READ_REWARD:
                    tvWishesBig.setVisibility(View.GONE);
                    tvWishes.setVisibility(View.VISIBLE);
                    goldRotationView.setVisibility(View.GONE);
                    tvFailureReason.setVisibility(View.GONE);
                    llGetMoney.setVisibility(View.VISIBLE);
                    tv_into_wallet.setVisibility(View.VISIBLE);

                    tv_get_most_money.setVisibility(View.VISIBLE);
                    tvDetail.setVisibility(View.VISIBLE);
                    break;
                case STATE_EXPIRED:
                    // A read-share packet that already has a read amount reuses the READ_REWARD
                    // layout and stops here. Any other expired packet continues to the failure
                    // layout below, which matches STATE_FAILED.
                    if(packet.isNeedRead() && !packet.isReadAmtEmpty()) {
                        tvWishesBig.setVisibility(View.GONE);
                        tvWishes.setVisibility(View.VISIBLE);
                        goldRotationView.setVisibility(View.GONE);
                        tvFailureReason.setVisibility(View.GONE);
                        llGetMoney.setVisibility(View.VISIBLE);
                        tv_into_wallet.setVisibility(View.VISIBLE);

                        tv_get_most_money.setVisibility(View.VISIBLE);
                        tvDetail.setVisibility(View.VISIBLE);
                        break;
                    }
                    if(packet != null) {
                        tvFailureReason.setText(packet.getFailureMsg());
                    }
                    tvWishesBig.setVisibility(View.GONE);
                    tvWishes.setVisibility(View.GONE);
                    goldRotationView.setVisibility(View.GONE);
                    tvFailureReason.setVisibility(View.VISIBLE);
                    llGetMoney.setVisibility(View.GONE);
                    tv_into_wallet.setVisibility(View.GONE);

                    tv_get_most_money.setVisibility(View.GONE);
                    if(packet != null) {
                        if (packet.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_PAI
                                || packet.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_POST) {
                            tvDetail.setVisibility(View.VISIBLE);
                        } else if (packet.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT) {
                            //单聊去除
                            tvDetail.setVisibility(View.GONE);
                        } else {
                            if (packet.getStatus() == 3) {
                                tvDetail.setVisibility(View.VISIBLE);
                            } else {
                                tvDetail.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                
            }
            // The open label inside rlOpenRedPacket copies the coin's visibility, so both appear
            // only in the ready state.
            rlOpenRedPacket.findViewById(R.id.tv_open).setVisibility(goldRotationView.getVisibility());
            // The share tip is shown only for packets that need reads, whatever the state.
            if(packet.isNeedRead()){
                tv_need_read_share_tip.setVisibility(View.VISIBLE);
            }else{
                tv_need_read_share_tip.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback for the caller. openResult(true) follows any successful reply or an already-settled
     * packet, and openResult(false) follows onFail or onOtherRet while the dialog is still
     * showing. dialogCancel follows a tap on the close icon or the backdrop.
     */
    public interface RedPacketDialogListener{
        void openResult(boolean successOrFailure);
        void dialogCancel();
    }
}
