/*
 * Connects a RewardListAdapter.ItemViewHolder to its row: the constructor finds eight required
 * views in the source row by id and assigns them to the holder's fields. RewardListAdapter's
 * onBindViewHolder then fills those fields and attaches click handlers to them. unbind nulls the
 * same eight fields and clears the target, so it can run once.
 */
package com.gardelix.forum.wedgit.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;

import butterknife.internal.Utils;

public class RewardListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    public RewardListAdapter.ItemViewHolder target;

    @UiThread
    public RewardListAdapter$ItemViewHolder_ViewBinding(RewardListAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // The lookups are independent of each other, and a view that is missing or of another type
        // stops construction.
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
        target.dvHead = Utils.findRequiredViewAsType(source, R.id.dv_head, "field 'dvHead'", SimpleDraweeView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvRewardContent = Utils.findRequiredViewAsType(source, R.id.tv_reward_content, "field 'tvRewardContent'", TextView.class);
        target.imvFocus = Utils.findRequiredViewAsType(source, R.id.imv_focus, "field 'imvFocus'", ImageView.class);
        target.tvFocus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocus'", TextView.class);
        target.llFocus = Utils.findRequiredViewAsType(source, R.id.ll_focus, "field 'llFocus'", LinearLayout.class);
        target.rlItemContainer = Utils.findRequiredViewAsType(source, R.id.rl_item_container, "field 'rlItemContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the field to a local lets the method null this.target before clearing the
        // holder's views; a second call then sees null and throws IllegalStateException.
        RewardListAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRank = null;
        target.dvHead = null;
        target.tvNickname = null;
        target.tvRewardContent = null;
        target.imvFocus = null;
        target.tvFocus = null;
        target.llFocus = null;
        target.rlItemContainer = null;
    }
}
