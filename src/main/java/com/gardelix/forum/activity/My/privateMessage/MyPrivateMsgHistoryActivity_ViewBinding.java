/*
 * Assigns the five bound views of MyPrivateMsgHistoryActivity by finding each id under a root
 * view. On unbind it drops the target reference and nulls every one of those fields.
 */
package com.gardelix.forum.activity.My.privateMessage;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.gardelix.forum.R;

import butterknife.internal.Utils;

public class MyPrivateMsgHistoryActivity_ViewBinding implements Unbinder {
  public MyPrivateMsgHistoryActivity target;

  @UiThread
  public MyPrivateMsgHistoryActivity_ViewBinding(MyPrivateMsgHistoryActivity target) {
    // Roots the lookups at the window's decor view, which holds the layout only once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPrivateMsgHistoryActivity_ViewBinding(MyPrivateMsgHistoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted field name is what its error reports.
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.msg_history_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.msg_history_title = Utils.findRequiredViewAsType(source, R.id.msg_history_title, "field 'msg_history_title'", TextView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.msg_history_swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.msg_history_btn_tochat = Utils.findRequiredViewAsType(source, R.id.msg_history_btn_tochat, "field 'msg_history_btn_tochat'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPrivateMsgHistoryActivity target = this.target;
    // target is cleared before the fields, so only the first unbind succeeds and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_finish = null;
    target.recyclerView = null;
    target.msg_history_title = null;
    target.swiperefreshlayout = null;
    target.msg_history_btn_tochat = null;
  }
}
