/*
 * Connects the nine view fields of HomeForumHotAdapter.PlateOneImageViewHolder, the single-image
 * forum row, to views in its inflated layout. ButterKnife.bind in the holder's constructor finds
 * this class by name and calls the constructor with the holder and the row view. unbind sets
 * target to null, then nulls every bound field, and throws on a repeat call.
 */
package com.gardelix.forum.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;

import butterknife.internal.Utils;

public class HomeForumHotAdapter$PlateOneImageViewHolder_ViewBinding implements Unbinder {
  public HomeForumHotAdapter.PlateOneImageViewHolder target;

  @UiThread
  public HomeForumHotAdapter$PlateOneImageViewHolder_ViewBinding(HomeForumHotAdapter.PlateOneImageViewHolder target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // tv_author is bound to tv_source and tv_comments_num to tv_view_num. Renaming either id means
    // changing this line and the holder's @BindView together.
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_author'", TextView.class);
    target.tv_comments_num = Utils.findRequiredViewAsType(source, R.id.tv_view_num, "field 'tv_comments_num'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
    target.tv_image_num = Utils.findRequiredViewAsType(source, R.id.tv_image_num, "field 'tv_image_num'", TextView.class);
    target.icon_spread = Utils.findRequiredViewAsType(source, R.id.icon_spread, "field 'icon_spread'", ImageView.class);
    // icon_gif is looked up as a plain ImageView here, while the multi-image row binds its gif
    // icons as SimpleDraweeView.
    target.icon_gif = Utils.findRequiredViewAsType(source, R.id.icon_gif, "field 'icon_gif'", ImageView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    // The id rl_image fills the camel-case field rlImage. A missing id makes the lookup throw, so
    // the row cannot be created.
    target.rlImage = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rlImage'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeForumHotAdapter.PlateOneImageViewHolder target = this.target;
    // Calling unbind after target is cleared throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_author = null;
    target.tv_comments_num = null;
    target.image = null;
    target.tv_image_num = null;
    target.icon_spread = null;
    target.icon_gif = null;
    target.ll_bottom = null;
    target.rlImage = null;
  }
}
