/*
 * Binds PaiFriendMeetFragment's card stack, its like and dislike buttons, and the views of its
 * time, edit, tips and no-data panels into the fragment's fields, then nulls them on unbind.
 */
package com.gardelix.forum.fragment.pai;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.wedgit.DragCardsView;

/**
 * The target field stays non-null from construction until unbind, and unbind may run only once per
 * instance.
 */
public class PaiFriendMeetFragment_ViewBinding implements Unbinder {
  public PaiFriendMeetFragment target;

  /**
   * Each required lookup throws if the id is not found in source or the found view is not the
   * requested class, so the constructor fails as a whole for a layout missing any of these views.
   */
  @UiThread public PaiFriendMeetFragment_ViewBinding(PaiFriendMeetFragment target, View source) {
    this.target = target;

      // The swipeable card stack is a custom widget, so its class must match the XML element
      // exactly for the cast check to pass.
      target.mDragCardsView = Utils.findRequiredViewAsType(source, R.id.dragCardsView, "field 'mDragCardsView'",
        DragCardsView.class);

      target.btn_dislike = Utils.findRequiredViewAsType(source, R.id.btn_dislike, "field 'btn_dislike'",
              ImageView.class);
      target.btn_like = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btn_like'",
              ImageView.class);

      // These three lookups bind one layout group together: the container, its text and its
      // button.
      target.rl_time = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rl_time'",
              RelativeLayout.class);
      target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'",
              TextView.class);
      target.btn_again = Utils.findRequiredViewAsType(source, R.id.btn_again, "field 'btn_again'",
              Button.class);

      target.rl_edit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rl_edit'",
              RelativeLayout.class);
      target.btn_edit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btn_edit'",
              Button.class);
      // A Fresco SimpleDraweeView is bound here, so the XML element must be that class or a
      // subclass of it.
      target.smv_pai_friend = Utils.findRequiredViewAsType(source, R.id.smv_pai_friend, "field 'smv_pai_friend'",
              SimpleDraweeView.class);

      target.rl_tips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rl_tips'",
              RelativeLayout.class);
      target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'",
              TextView.class);

      // The no-data container and its magnifier icon are bound last, like the other groups, which
      // are looked up independently of one another.
      target.rl_nodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rl_nodata'",
              RelativeLayout.class);
      target.iv_magnifying_glass = Utils.findRequiredViewAsType(source, R.id.iv_magnifying_glass,
              "field 'iv_magnifying_glass'", ImageView.class);

  }

  /**
   * Every field set in the constructor is nulled here, so the released views are no longer held
   * through the fragment.
   */
  @Override @CallSuper public void unbind() {
    PaiFriendMeetFragment target = this.target;
    // Reaching this line with a null target means unbind was already called once; the exception
    // surfaces the double release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      target.mDragCardsView = null;

      target.btn_dislike = null;
      target.btn_like = null;

      target.rl_time = null;
      target.tv_time = null;
      target.btn_again = null;

      target.rl_edit = null;
      target.btn_edit = null;
      target.smv_pai_friend = null;

      target.rl_tips = null;
      target.tv_tips = null;

      target.rl_nodata = null;
      target.iv_magnifying_glass = null;

  }
}
