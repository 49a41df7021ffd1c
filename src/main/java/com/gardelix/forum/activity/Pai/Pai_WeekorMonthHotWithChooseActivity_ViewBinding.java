/*
 * Binds the five views of the hot-feed activity to its public fields by resource id and clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view,
 * and the two-argument one searches any given root. Each lookup is required, so a missing view or
 * a view of the wrong type fails at bind time instead of later.
 */
package com.gardelix.forum.activity.Pai;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.gardelix.forum.R;
import com.qianfanyun.qfui.recycleview.PullRefreshRecycleView;

import butterknife.internal.Utils;

public class Pai_WeekorMonthHotWithChooseActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, and null afterwards, which marks the bindings as cleared.
   */
  public Pai_WeekorMonthHotWithChooseActivity target;

  @UiThread
  public Pai_WeekorMonthHotWithChooseActivity_ViewBinding(
      Pai_WeekorMonthHotWithChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Pai_WeekorMonthHotWithChooseActivity_ViewBinding(
      Pai_WeekorMonthHotWithChooseActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", PullRefreshRecycleView.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.rl_pai = Utils.findRequiredViewAsType(source, R.id.rl_pai, "field 'rl_pai'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Pai_WeekorMonthHotWithChooseActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields makes the activity drop its references to the views.
    target.toolbar = null;
    target.recyclerView = null;
    target.rl_finish = null;
    target.tv_name = null;
    target.rl_pai = null;
  }
}
