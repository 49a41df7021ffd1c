/*
 * Fills and clears the five view fields of a HomeInfoFlowAdapter.HomeTopItemViewHolder. The
 * constructor looks up each view by id in the given source view and stores it in the holder, and
 * unbind sets those fields back to null. ButterKnife.bind in the holder's constructor creates this
 * binding, and unbind may succeed only once per binding.
 */
package com.gardelix.forum.fragment.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardelix.forum.R;
import com.gardelix.forum.wedgit.CircleIndicator;
import com.gardelix.forum.wedgit.CycleViewPager;
import com.qianfanyun.base.wedgit.QfRelativeLayout;

public class HomeInfoFlowAdapter$HomeTopItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields get filled; unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    public HomeInfoFlowAdapter.HomeTopItemViewHolder target;

    @UiThread
    public HomeInfoFlowAdapter$HomeTopItemViewHolder_ViewBinding(HomeInfoFlowAdapter.HomeTopItemViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another type; the
        // quoted field name only goes into that error message.
        target.homeViewPager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'homeViewPager'", CycleViewPager.class);
        target.rl_topad = Utils.findRequiredViewAsType(source, R.id.rl_topad, "field 'rl_topad'", QfRelativeLayout.class);
        target.circleIndiator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'circleIndiator'", CircleIndicator.class);
        target.tv_ad_title = Utils.findRequiredViewAsType(source, R.id.tv_ad_title, "field 'tv_ad_title'", TextView.class);
        target.ll_top_ad_title = Utils.findRequiredViewAsType(source, R.id.ll_top_ad_title, "field 'll_top_ad_title'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeInfoFlowAdapter.HomeTopItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind call hits the check above and throws.
        this.target = null;

        target.homeViewPager = null;
        target.rl_topad = null;
        target.circleIndiator = null;
        target.tv_ad_title = null;
        target.ll_top_ad_title = null;
    }
}
