/*
 * Copies the views of a text draft row into the public fields of MyDraftAdapter.MyViewHolder and
 * clears them again on unbind. Each field is looked up by resource id under the source view and
 * cast to its declared type. The quoted description is used in ButterKnife's error when a required
 * view is missing or has the wrong type. A binding unbinds only once: target is nulled before the
 * fields, so a repeat call throws IllegalStateException.
 */
package com.gardelix.forum.activity.My.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.gardelix.forum.R;
import com.qianfanyun.qfui.rlayout.RLinearLayout;

import butterknife.internal.Utils;

public class MyDraftAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public MyDraftAdapter.MyViewHolder target;

  @UiThread
  public MyDraftAdapter$MyViewHolder_ViewBinding(MyDraftAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.draft_title = Utils.findRequiredViewAsType(source, R.id.draft_title, "field 'draft_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.draft_delete = Utils.findRequiredViewAsType(source, R.id.draft_delete, "field 'draft_delete'", TextView.class);
    target.draft_publish = Utils.findRequiredViewAsType(source, R.id.draft_publish, "field 'draft_publish'", TextView.class);
    target.draft_type = Utils.findRequiredViewAsType(source, R.id.draft_type, "field 'draft_type'", TextView.class);
    target.draft_time = Utils.findRequiredViewAsType(source, R.id.draft_time, "field 'draft_time'", TextView.class);
    // Id draft_resend feeds the field btn_draft_resend.
    target.btn_draft_resend = Utils.findRequiredViewAsType(source, R.id.draft_resend, "field 'btn_draft_resend'", Button.class);
    // Cast to RLinearLayout, so item_my_draft's root_view must be that type; the image row binds
    // root_view as an RRelativeLayout.
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", RLinearLayout.class);
    target.rl_delete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rl_delete'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDraftAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.draft_title = null;
    target.tv_content = null;
    target.draft_delete = null;
    target.draft_publish = null;
    target.draft_type = null;
    target.draft_time = null;
    target.btn_draft_resend = null;
    target.root_view = null;
    target.rl_delete = null;
  }
}
