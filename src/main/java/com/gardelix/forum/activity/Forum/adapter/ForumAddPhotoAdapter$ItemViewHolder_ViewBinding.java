/*
 * Binds the five child views of a photo-grid item holder by resource id when constructed, and
 * clears them again in unbind, which first drops the stored holder reference.
 */
package com.gardelix.forum.activity.Forum.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;

import butterknife.internal.Utils;

public class ForumAddPhotoAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public ForumAddPhotoAdapter.ItemViewHolder target;

  @UiThread
  public ForumAddPhotoAdapter$ItemViewHolder_ViewBinding(ForumAddPhotoAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the view is missing or of another type, so the item
    // layout must contain all five ids.
    target.image = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'image'", SimpleDraweeView.class);
    target.icon_pic_del = Utils.findRequiredViewAsType(source, R.id.icon_pic_del, "field 'icon_pic_del'", ImageView.class);
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    target.imv_play = Utils.findRequiredViewAsType(source, R.id.imv_play, "field 'imv_play'", ImageView.class);
    target.pgb_holder = Utils.findRequiredViewAsType(source, R.id.pgb_holder, "field 'pgb_holder'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumAddPhotoAdapter.ItemViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.icon_pic_del = null;
    target.fl_content = null;
    target.imv_play = null;
    target.pgb_holder = null;
  }
}
