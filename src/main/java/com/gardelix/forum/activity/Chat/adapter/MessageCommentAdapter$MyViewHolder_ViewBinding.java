/*
 * Fills the seven view fields of a MessageCommentAdapter item holder from one inflated comment row
 * and nulls them on unbind, following the same pattern as the footer binding. Construct it once
 * with the row's root view. unbind may be called only once, since it drops target and a repeated
 * call throws IllegalStateException.
 */
package com.gardelix.forum.activity.Chat.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.wedgit.LayerIconsAvatar;

public class MessageCommentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public MessageCommentAdapter.MyViewHolder target;

  @UiThread
  public MessageCommentAdapter$MyViewHolder_ViewBinding(MessageCommentAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The avatar is looked up as the app's LayerIconsAvatar, so the ca_avatar view in the row
    // layout must be of that type or this lookup fails when the row is created.
    target.customAvatar = Utils.findRequiredViewAsType(source, R.id.ca_avatar, "field 'customAvatar'", LayerIconsAvatar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.message_comment_name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.message_like_time, "field 'time'", TextView.class);
    target.txt = Utils.findRequiredViewAsType(source, R.id.message_like_txt, "field 'txt'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.message_like_img, "field 'img'", SimpleDraweeView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.replay = Utils.findRequiredViewAsType(source, R.id.message_comment_replay, "field 'replay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCommentAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is dropped before the fields are nulled, so any later unbind hits the check above.
    this.target = null;

    target.customAvatar = null;
    target.name = null;
    target.time = null;
    target.txt = null;
    target.img = null;
    target.container = null;
    target.replay = null;
  }
}
