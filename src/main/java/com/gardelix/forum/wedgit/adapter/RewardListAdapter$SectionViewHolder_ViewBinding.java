/*
 * Connects a RewardListAdapter.SectionViewHolder to its header row by looking up the section title
 * and close icon by id; unbind clears both fields once and throws if called again.
 */
package com.gardelix.forum.wedgit.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.gardelix.forum.R;

import butterknife.internal.Utils;

public class RewardListAdapter$SectionViewHolder_ViewBinding implements Unbinder {
    public RewardListAdapter.SectionViewHolder target;

    @UiThread
    public RewardListAdapter$SectionViewHolder_ViewBinding(RewardListAdapter.SectionViewHolder target, View source) {
        this.target = target;

        target.tvSection = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'tvSection'", TextView.class);
        // Only imv_close is bound here; RewardListAdapter looks up tv_close itself while binding,
        // to copy the icon's visibility.
        target.imvClose = Utils.findRequiredViewAsType(source, R.id.imv_close, "field 'imvClose'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardListAdapter.SectionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSection = null;
        target.imvClose = null;
    }
}
