/*
 * Binds PaiTotalActiveFragment's refresh layout and list into its fields and nulls them on unbind.
 */
package com.gardelix.forum.fragment.pai;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardelix.forum.R;

public class PaiTotalActiveFragment_ViewBinding implements Unbinder {
  public PaiTotalActiveFragment target;

  /**
   * Both lookups throw if the id is absent from source or has another class, so the fragment's
   * views are non-null once this constructor returns.
   */
  @UiThread public PaiTotalActiveFragment_ViewBinding(PaiTotalActiveFragment target, View source) {
    this.target = target;

      target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout,
        "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
      target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'",
        RecyclerView.class);
  }

  /**
   * The target is cleared first, so a repeated unbind throws instead of running twice.
   */
  @Override @CallSuper public void unbind() {
    PaiTotalActiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      target.swiperefreshlayout = null;
      target.recyclerView = null;
  }
}
