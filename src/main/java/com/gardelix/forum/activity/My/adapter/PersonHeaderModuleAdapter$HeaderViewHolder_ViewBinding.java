package com.gardelix.forum.activity.My.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.wedgit.LayerIconsAvatar;
import com.gardelix.forum.wedgit.UserLevelLayout;

import e.c.ViewBindingUtils;

/**
 * Binding class for HeaderViewHolder. The constructor looks up each field by id, and unbind nulls
 * the fields to release the views.
 */
public class PersonHeaderModuleAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  public PersonHeaderModuleAdapter.HeaderViewHolder target;

  @UiThread
  public PersonHeaderModuleAdapter$HeaderViewHolder_ViewBinding(
      PersonHeaderModuleAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // requireView throws when an id is absent from the source view or has the wrong type. The
    // quoted string names the field in that error.
    target.sdvHeader = ViewBindingUtils.requireView(source, R.id.sdv_header, "field 'sdvHeader'", SimpleDraweeView.class);
    target.tvUsername = ViewBindingUtils.requireView(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.rlBaseInfo = ViewBindingUtils.requireView(source, R.id.rl_base_info, "field 'rlBaseInfo'", RelativeLayout.class);
    target.tvBakName = ViewBindingUtils.requireView(source, R.id.tv_bak_name, "field 'tvBakName'", TextView.class);
    target.userlevelLayout = ViewBindingUtils.requireView(source, R.id.userlevel_layout, "field 'userlevelLayout'", UserLevelLayout.class);
    target.tvSign = ViewBindingUtils.requireView(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.customAvatar = ViewBindingUtils.requireView(source, R.id.ca_avatar, "field 'customAvatar'", LayerIconsAvatar.class);
    target.flUserHead = ViewBindingUtils.requireView(source, R.id.fl_user_head, "field 'flUserHead'", FrameLayout.class);
    target.tvLikesNum = ViewBindingUtils.requireView(source, R.id.tv_likes_num, "field 'tvLikesNum'", TextView.class);
    target.textView2 = ViewBindingUtils.requireView(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.llRenqi = ViewBindingUtils.requireView(source, R.id.ll_renqi, "field 'llRenqi'", LinearLayout.class);
    target.tvFollowNum = ViewBindingUtils.requireView(source, R.id.tv_follow_num, "field 'tvFollowNum'", TextView.class);
    target.llFollow = ViewBindingUtils.requireView(source, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
    target.tvFansNum = ViewBindingUtils.requireView(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    target.llFans = ViewBindingUtils.requireView(source, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
    target.llNumber = ViewBindingUtils.requireView(source, R.id.ll_number, "field 'llNumber'", LinearLayout.class);
    target.header = ViewBindingUtils.requireView(source, R.id.header, "field 'header'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonHeaderModuleAdapter.HeaderViewHolder target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are reset, which is what makes a repeated call fail.
    this.target = null;

    target.sdvHeader = null;
    target.tvUsername = null;
    target.rlBaseInfo = null;
    target.tvBakName = null;
    target.userlevelLayout = null;
    target.tvSign = null;
    target.customAvatar = null;
    target.flUserHead = null;
    target.tvLikesNum = null;
    target.textView2 = null;
    target.llRenqi = null;
    target.tvFollowNum = null;
    target.llFollow = null;
    target.tvFansNum = null;
    target.llFans = null;
    target.llNumber = null;
    target.header = null;
  }
}
