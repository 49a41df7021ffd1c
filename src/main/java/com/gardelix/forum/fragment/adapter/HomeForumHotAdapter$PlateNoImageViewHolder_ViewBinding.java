/*
 * Fills and clears the five view fields of HomeForumHotAdapter.PlateNoImageViewHolder, the
 * text-only forum row. The constructor is reached through ButterKnife.bind in that holder and
 * finds each view by id under source. unbind nulls the same fields and rejects a second call.
 */
package com.gardelix.forum.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.gardelix.forum.R;

import butterknife.internal.Utils;

public class HomeForumHotAdapter$PlateNoImageViewHolder_ViewBinding implements Unbinder {
  public HomeForumHotAdapter.PlateNoImageViewHolder target;

  @UiThread
  public HomeForumHotAdapter$PlateNoImageViewHolder_ViewBinding(HomeForumHotAdapter.PlateNoImageViewHolder target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Field names differ from the ids here: tv_author reads tv_source, tv_comments_num reads
    // tv_view_num and tv_post_time reads tv_time. If the layout lacks any of these ids, the
    // constructor throws.
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_author'", TextView.class);
    target.tv_comments_num = Utils.findRequiredViewAsType(source, R.id.tv_view_num, "field 'tv_comments_num'", TextView.class);
    target.tv_post_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_post_time'", TextView.class);
    target.icon_spread = Utils.findRequiredViewAsType(source, R.id.icon_spread, "field 'icon_spread'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeForumHotAdapter.PlateNoImageViewHolder target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_author = null;
    target.tv_comments_num = null;
    target.tv_post_time = null;
    target.icon_spread = null;
  }
}
