/*
 * Finds the three view fields of MyPrivateMsgActivity by id under a root view and assigns them,
 * and unbind releases them again.
 */
package com.gardelix.forum.activity.My.privateMessage;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.gardelix.forum.R;

import butterknife.internal.Utils;

public class MyPrivateMsgActivity_ViewBinding implements Unbinder {
  public MyPrivateMsgActivity target;

  @UiThread
  public MyPrivateMsgActivity_ViewBinding(MyPrivateMsgActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPrivateMsgActivity_ViewBinding(MyPrivateMsgActivity target, View source) {
    this.target = target;

    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPrivateMsgActivity target = this.target;
    // target is cleared before the fields, so only the first unbind succeeds and any second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_finish = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
