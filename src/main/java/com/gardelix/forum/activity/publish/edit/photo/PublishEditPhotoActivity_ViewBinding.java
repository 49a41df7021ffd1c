/*
 * Fills the four view fields of PublishEditPhotoActivity from a root view, and unbind clears them
 * again. With only the activity given, lookups start at its window's decor view. Each lookup
 * throws if the id is missing or the view has the wrong type. unbind clears the held activity
 * first, so a second call throws IllegalStateException.
 */
package com.gardelix.forum.activity.publish.edit.photo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;

import butterknife.internal.Utils;

public class PublishEditPhotoActivity_ViewBinding implements Unbinder {
  public PublishEditPhotoActivity target;

  @UiThread
  public PublishEditPhotoActivity_ViewBinding(PublishEditPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishEditPhotoActivity_ViewBinding(PublishEditPhotoActivity target, View source) {
    // Stored so unbind can null the same fields later.
    this.target = target;

    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.simpleDraweeView, "field 'simpleDraweeView'", SimpleDraweeView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.imvBack = Utils.findRequiredViewAsType(source, R.id.imv_back, "field 'imvBack'", ImageView.class);
    target.imvNextStep = Utils.findRequiredViewAsType(source, R.id.imv_next_step, "field 'imvNextStep'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishEditPhotoActivity target = this.target;
    // target is null only after an earlier unbind, so this rejects repeated calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, code in the activity that reaches these fields gets null.
    target.simpleDraweeView = null;
    target.rlBack = null;
    target.imvBack = null;
    target.imvNextStep = null;
  }
}
