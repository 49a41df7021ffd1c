/*
 * Connects the two back controls of LiveFinishActivity to its onClick through debouncing
 * listeners, and unbind detaches them. The single-argument constructor searches from the window's
 * decor view. findRequiredView throws if an id is missing, and its quoted text names the method in
 * the error message.
 */
package com.gardelix.forum.activity.live;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardelix.forum.R;

public final class LiveFinishActivity_ViewBinding implements Unbinder {
  public LiveFinishActivity target;

  public View ivBack;

  public View btnBack;

  @UiThread
  public LiveFinishActivity_ViewBinding(LiveFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveFinishActivity_ViewBinding(final LiveFinishActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back_livefinish, "method 'onClick'");
    ivBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_livefinish, "method 'onClick'");
    btnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws. Clearing the listeners drops the anonymous classes that capture
    // target, so the views no longer reach the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivBack.setOnClickListener(null);
    ivBack = null;
    btnBack.setOnClickListener(null);
    btnBack = null;
  }
}
