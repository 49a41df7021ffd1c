/*
 * Binds the fragment's pull-refresh list view from its layout and clears it again. The constructor
 * looks up R.id.prv_list as a required view of the expected type, and unbind drops both the target
 * and the field.
 */
package com.gardelix.forum.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.gardelix.forum.R;
import com.gardelix.forum.wedgit.QfPullRefreshRecycleView;

import butterknife.internal.Utils;

public class BaiduNewsInfoFlowFragment_ViewBinding implements Unbinder {

    public BaiduNewsInfoFlowFragment target;

    @UiThread
    public BaiduNewsInfoFlowFragment_ViewBinding(BaiduNewsInfoFlowFragment target, View source) {
        this.target = target;

        target.pullRefreshRecycleView = Utils.findRequiredViewAsType(source, R.id.prv_list, "field 'pullRefreshRecycleView'", QfPullRefreshRecycleView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaiduNewsInfoFlowFragment target = this.target;
        // A second unbind throws, because the first call has already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.pullRefreshRecycleView = null;
    }
}
