/*
 * Connects GiftDialog's bound view fields to views found by id in the source view, and unbind sets
 * each of them back to null. Several field names differ from their ids, so a layout change must
 * follow the ids used here. Each lookup is required: a missing id or a wrong view type throws
 * while binding. unbind may run only once per binding.
 */
package com.gardelix.forum.wedgit.dialog.gift;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.gardelix.forum.R;
import com.gardelix.forum.wedgit.NoSlideViewPager;

public class GiftDialog_ViewBinding implements Unbinder {
  /**
   * Holds the bound dialog until unbind; null afterwards marks the binding as cleared.
   */
  public GiftDialog target;

  @UiThread
  public GiftDialog_ViewBinding(GiftDialog target, View source) {
    this.target = target;

    // llRoot is the view with id ll_gift.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_gift, "field 'llRoot'", LinearLayout.class);
    target.tb_top = Utils.findRequiredViewAsType(source, R.id.tb_top, "field 'tb_top'", TabLayout.class);
    target.btn_open_vip = Utils.findRequiredViewAsType(source, R.id.btn_open_vip, "field 'btn_open_vip'", Button.class);
    // vp_title is bound to the view with id vp_content.
    target.vp_title = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_title'", NoSlideViewPager.class);
    target.tvRest = Utils.findRequiredViewAsType(source, R.id.tv_vip_rest, "field 'tvRest'", TextView.class);
    target.tv_vip_packet = Utils.findRequiredViewAsType(source, R.id.tv_vip_packet, "field 'tv_vip_packet'", TextView.class);
    // The reduce, count, add and give controls use vip-prefixed ids, although their field names
    // say Gift.
    target.rlGiftReduce = Utils.findRequiredViewAsType(source, R.id.rl_vip_reduce, "field 'rlGiftReduce'", RelativeLayout.class);
    target.imvGiftReduce = Utils.findRequiredViewAsType(source, R.id.imv_vip_reduce, "field 'imvGiftReduce'", ImageView.class);
    target.tvGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_vip_gift_num, "field 'tvGiftNum'", TextView.class);
    target.rlGiftAdd = Utils.findRequiredViewAsType(source, R.id.rl_vip_add, "field 'rlGiftAdd'", RelativeLayout.class);
    target.imvGiftAdd = Utils.findRequiredViewAsType(source, R.id.imv_vip_add, "field 'imvGiftAdd'", ImageView.class);
    target.btnGiftGive = Utils.findRequiredViewAsType(source, R.id.btn_vip_give, "field 'btnGiftGive'", Button.class);
    target.rl_resolve_gift = Utils.findRequiredViewAsType(source, R.id.rl_resolve_gift, "field 'rl_resolve_gift'", RelativeLayout.class);
    target.rl_go_to_vip = Utils.findRequiredViewAsType(source, R.id.rl_go_to_vip, "field 'rl_go_to_vip'", RelativeLayout.class);
    target.tv_enter_buy_vip = Utils.findRequiredViewAsType(source, R.id.tv_enter_buy_vip, "field 'tv_enter_buy_vip'", TextView.class);
    target.tv_tip_buy_vip = Utils.findRequiredViewAsType(source, R.id.tv_tip_buy_vip, "field 'tv_tip_buy_vip'", TextView.class);
    target.iv_go_buy_vip = Utils.findRequiredViewAsType(source, R.id.iv_go_buy_vip, "field 'iv_go_buy_vip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftDialog target = this.target;
    // Guards against a second unbind.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so any later call fails at the check above.
    this.target = null;

    // Every field set in the constructor is released here, so the dialog holds no views after
    // unbind.
    target.llRoot = null;
    target.tb_top = null;
    target.btn_open_vip = null;
    target.vp_title = null;
    target.tvRest = null;
    target.tv_vip_packet = null;
    target.rlGiftReduce = null;
    target.imvGiftReduce = null;
    target.tvGiftNum = null;
    target.rlGiftAdd = null;
    target.imvGiftAdd = null;
    target.btnGiftGive = null;
    target.rl_resolve_gift = null;
    target.rl_go_to_vip = null;
    target.tv_enter_buy_vip = null;
    target.tv_tip_buy_vip = null;
    target.iv_go_buy_vip = null;
  }
}
