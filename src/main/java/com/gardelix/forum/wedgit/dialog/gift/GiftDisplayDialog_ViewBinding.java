/*
 * Connects GiftDisplayDialog's five bound view fields to views found by id in the source view, and
 * unbind sets them back to null. A missing or mistyped view throws while binding, and unbind may
 * run only once.
 */
package com.gardelix.forum.wedgit.dialog.gift;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;

public class GiftDisplayDialog_ViewBinding implements Unbinder {
  public GiftDisplayDialog target;

  @UiThread
  public GiftDisplayDialog_ViewBinding(GiftDisplayDialog target, View source) {
    this.target = target;

    // The ids match those inflated by GiftToast, which uses the same layout.
    target.sdvAvatar = Utils.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'sdvAvatar'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tvGiftName'", TextView.class);
    target.sdvGiftCover = Utils.findRequiredViewAsType(source, R.id.sdv_gift_cover, "field 'sdvGiftCover'", SimpleDraweeView.class);
    target.tvGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_num, "field 'tvGiftNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftDisplayDialog target = this.target;
    // A repeated unbind throws because target was already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.sdvAvatar = null;
    target.tvUserName = null;
    target.tvGiftName = null;
    target.sdvGiftCover = null;
    target.tvGiftNum = null;
  }
}
