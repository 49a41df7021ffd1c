/*
 * Finds the holder's name text view and nested list in an inflated row by id, stores them in the
 * holder's fields, and clears them again on unbind. The constructor must run first, and unbind may
 * run only once because it nulls the stored target.
 */
package com.gardelix.forum.fragment.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.gardelix.forum.R;

import butterknife.internal.Utils;

public class CompanyRenZhengAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CompanyRenZhengAdapter.ViewHolder target;

  @UiThread
  public CompanyRenZhengAdapter$ViewHolder_ViewBinding(CompanyRenZhengAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, so the layout
    // must provide both views.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyRenZhengAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.rv_content = null;
  }
}
