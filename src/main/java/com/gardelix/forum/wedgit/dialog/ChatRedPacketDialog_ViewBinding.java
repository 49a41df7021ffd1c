/*
 * Connects a ChatRedPacketDialog's view fields to the views under fixed ids in a source view, as a
 * ButterKnife Unbinder. The constructor looks up each id and assigns the typed view to its field.
 * unbind clears every one of those fields. Binding must come before any use of the fields, and
 * unbind works only once per binding.
 */
package com.gardelix.forum.wedgit.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;

public class ChatRedPacketDialog_ViewBinding implements Unbinder {
  /**
   * Holds the bound dialog until unbind. Null afterwards is how a repeated unbind is detected.
   */
  public ChatRedPacketDialog target;

  @UiThread
  public ChatRedPacketDialog_ViewBinding(ChatRedPacketDialog target, View source) {
    this.target = target;
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.smvAvatar = Utils.findRequiredViewAsType(source, R.id.smv_avatar, "field 'smvAvatar'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.goldRotationView = Utils.findRequiredViewAsType(source, R.id.goldRotationView, "field 'goldRotationView'", ImageView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvWishes = Utils.findRequiredViewAsType(source, R.id.tv_wishes, "field 'tvWishes'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvWishesBig = Utils.findRequiredViewAsType(source, R.id.tv_wishes_big, "field 'tvWishesBig'", TextView.class);
    // llGetMoney and rlOpenRedPacket are typed ConstraintLayout and rlRoot FrameLayout. The views
    // under those ids must be of these classes or their subclasses.
    target.llGetMoney = Utils.findRequiredViewAsType(source, R.id.ll_get_money, "field 'llGetMoney'", ConstraintLayout.class);
    target.tvFailureReason = Utils.findRequiredViewAsType(source, R.id.tv_failure_reason, "field 'tvFailureReason'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", FrameLayout.class);
    target.tv_need_read_share_tip = Utils.findRequiredViewAsType(source, R.id.tv_need_read_share_tip, "field 'tv_need_read_share_tip'", TextView.class);
    target.tv_get_most_money = Utils.findRequiredViewAsType(source, R.id.tv_get_most_money, "field 'tv_get_most_money'", TextView.class);
    target.rlOpenRedPacket = Utils.findRequiredViewAsType(source, R.id.rl_open_red_packet, "field 'rlOpenRedPacket'", ConstraintLayout.class);
    target.tv_into_wallet = Utils.findRequiredViewAsType(source, R.id.tv_into_wallet, "field 'tv_into_wallet'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRedPacketDialog target = this.target;
    // The target is copied to a local and the field nulled before the views, so a second call
    // stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Dropping every view reference lets the views go while the dialog object itself lives on.
    target.ivClose = null;
    target.smvAvatar = null;
    target.tvName = null;
    target.goldRotationView = null;
    target.tvDetail = null;
    target.tvWishes = null;
    target.tvMoney = null;
    target.tvWishesBig = null;
    target.llGetMoney = null;
    target.tvFailureReason = null;
    target.rlRoot = null;
    target.tv_need_read_share_tip = null;
    target.tv_get_most_money = null;
    target.rlOpenRedPacket = null;
    target.tv_into_wallet = null;
  }
}
