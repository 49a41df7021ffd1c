/*
 * Wires the footer row of the reward list. The constructor looks up six required views in the
 * inflated row by id and stores them on a RewardListAdapter.FooterViewHolder, and unbind later
 * drops those references. The target is kept only between these two calls, so unbind works once
 * per binding.
 */
package com.gardelix.forum.wedgit.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.gardelix.forum.R;

import butterknife.internal.Utils;

public class RewardListAdapter$FooterViewHolder_ViewBinding implements Unbinder {
    public RewardListAdapter.FooterViewHolder target;

    @UiThread
    public RewardListAdapter$FooterViewHolder_ViewBinding(RewardListAdapter.FooterViewHolder target, View source) {
        this.target = target;

        // Each lookup is required and typed, so a layout lacking one of these ids, or using
        // another view class for it, makes construction fail instead of leaving a null field.
        target.proFooter = Utils.findRequiredViewAsType(source, R.id.pro_footer, "field 'proFooter'", ProgressBar.class);
        target.tvFooterNomore = Utils.findRequiredViewAsType(source, R.id.tv_footer_nomore, "field 'tvFooterNomore'", TextView.class);
        target.tvFooterAgain = Utils.findRequiredViewAsType(source, R.id.tv_footer_again, "field 'tvFooterAgain'", TextView.class);
        target.tvFooterLoadmore = Utils.findRequiredViewAsType(source, R.id.tv_footer_loadmore, "field 'tvFooterLoadmore'", TextView.class);
        target.tvFooterLoadAll = Utils.findRequiredViewAsType(source, R.id.tv_footer_load_all, "field 'tvFooterLoadAll'", TextView.class);
        target.llFooter = Utils.findRequiredViewAsType(source, R.id.ll_footer, "field 'llFooter'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardListAdapter.FooterViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields marks the binding as spent, which is what sends a
        // repeated call to the IllegalStateException above.
        this.target = null;

        target.proFooter = null;
        target.tvFooterNomore = null;
        target.tvFooterAgain = null;
        target.tvFooterLoadmore = null;
        target.tvFooterLoadAll = null;
        target.llFooter = null;
    }
}
