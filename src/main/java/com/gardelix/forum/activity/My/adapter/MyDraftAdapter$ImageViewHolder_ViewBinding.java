/*
 * Copies the views of an image draft row into the public fields of MyDraftAdapter.ImageViewHolder
 * and clears them again on unbind. The constructor looks up each field by resource id under the
 * source view and casts it to the field's type. The quoted field description goes into the error
 * ButterKnife raises when a required view is missing or has another type. Each binding can be
 * unbound once: target is set to null before the fields are cleared, so a second call throws
 * IllegalStateException.
 */
package com.gardelix.forum.activity.My.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.qianfanyun.qfui.rlayout.RRelativeLayout;

import butterknife.internal.Utils;

public class MyDraftAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  public MyDraftAdapter.ImageViewHolder target;

  @UiThread
  public MyDraftAdapter$ImageViewHolder_ViewBinding(MyDraftAdapter.ImageViewHolder target,
      View source) {
    this.target = target;

    target.draft_image = Utils.findRequiredViewAsType(source, R.id.draft_image, "field 'draft_image'", SimpleDraweeView.class);
    target.draft_content = Utils.findRequiredViewAsType(source, R.id.draft_content, "field 'draft_content'", TextView.class);
    target.draft_type = Utils.findRequiredViewAsType(source, R.id.draft_type, "field 'draft_type'", TextView.class);
    target.draft_time = Utils.findRequiredViewAsType(source, R.id.draft_time, "field 'draft_time'", TextView.class);
    // The button sits under id draft_resend but fills the field btn_draft_resend, and the
    // description string names the field.
    target.btn_draft_resend = Utils.findRequiredViewAsType(source, R.id.draft_resend, "field 'btn_draft_resend'", Button.class);
    target.draft_image_player = Utils.findRequiredViewAsType(source, R.id.draft_image_player, "field 'draft_image_player'", ImageView.class);
    target.draft_delete = Utils.findRequiredViewAsType(source, R.id.draft_delete, "field 'draft_delete'", TextView.class);
    target.draft_publish = Utils.findRequiredViewAsType(source, R.id.draft_publish, "field 'draft_publish'", TextView.class);
    target.rl_delete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rl_delete'", RelativeLayout.class);
    // The root here must be an RRelativeLayout, while the text row binds root_view as an
    // RLinearLayout, so each layout has to keep its own root type.
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", RRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDraftAdapter.ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.draft_image = null;
    target.draft_content = null;
    target.draft_type = null;
    target.draft_time = null;
    target.btn_draft_resend = null;
    target.draft_image_player = null;
    target.draft_delete = null;
    target.draft_publish = null;
    target.rl_delete = null;
    target.root_view = null;
  }
}
