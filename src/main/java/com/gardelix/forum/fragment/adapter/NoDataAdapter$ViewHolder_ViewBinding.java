/*
 * Binds and releases the tv_message field of NoDataAdapter.ViewHolder: the constructor finds the
 * required TextView in the row view, and unbind clears it.
 */
package com.gardelix.forum.fragment.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.gardelix.forum.R;

import butterknife.internal.Utils;

public class NoDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  public NoDataAdapter.ViewHolder target;

  @UiThread
  public NoDataAdapter$ViewHolder_ViewBinding(NoDataAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoDataAdapter.ViewHolder target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_message = null;
  }
}
