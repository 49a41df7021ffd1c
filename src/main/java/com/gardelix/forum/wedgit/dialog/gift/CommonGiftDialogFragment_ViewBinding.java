/*
 * Connects CommonGiftDialogFragment's three bound view fields to views found by id in the source
 * view, and detaches them again in unbind, which may run only once per binding.
 */
package com.gardelix.forum.wedgit.dialog.gift;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardelix.forum.R;
import com.gardelix.forum.wedgit.CircleIndicator;

public class CommonGiftDialogFragment_ViewBinding implements Unbinder {
  public CommonGiftDialogFragment target;

  @UiThread
  public CommonGiftDialogFragment_ViewBinding(CommonGiftDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted field name appears in that error message.
    target.llVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
    target.vp_common = Utils.findRequiredViewAsType(source, R.id.vp_common, "field 'vp_common'", ViewPager.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'circleIndicator'", CircleIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonGiftDialogFragment target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.llVip = null;
    target.vp_common = null;
    target.circleIndicator = null;
  }
}
