/*
 * Connects the views in OpenRedPacketDialog's layout to the dialog's public fields. The
 * constructor looks up each view by id in the given root view and stores it in the matching field,
 * and unbind later sets every one of those fields back to null. The two calls are meant to be used
 * once each, in that order.
 */
package com.gardelix.forum.wedgit.dialog.RedPacketDialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.gardelix.forum.R;
import com.gardelix.forum.wedgit.GoldRotationView;

import butterknife.internal.Utils;

public class OpenRedPacketDialog_ViewBinding implements Unbinder {
    /**
     * The dialog being bound; unbind sets it to null, and that null marks the bindings as cleared.
     */
    public OpenRedPacketDialog target;

    @UiThread
    public OpenRedPacketDialog_ViewBinding(OpenRedPacketDialog target, View source) {
        this.target = target;

        // When an id is missing from the layout, the Butterknife lookup fails with an error naming
        // the field in quotes. The class argument must match the view type in the layout.
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'llRoot'", RelativeLayout.class);
        target.imvBg = Utils.findRequiredViewAsType(source, R.id.imv_bg, "field 'imvBg'", ImageView.class);
        // The coin view is typed as the app's own view class, which the spin animator drives
        // through its Degree property.
        target.goldRotationView = Utils.findRequiredViewAsType(source, R.id.goldRotationView, "field 'goldRotationView'", GoldRotationView.class);
        target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", TextView.class);
        target.tvRewardContent = Utils.findRequiredViewAsType(source, R.id.tv_reward_content, "field 'tvRewardContent'", TextView.class);
        target.rlOpenRedPacket = Utils.findRequiredViewAsType(source, R.id.rl_open_red_packet, "field 'rlOpenRedPacket'", RelativeLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.tvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'tvEmptyContent'", TextView.class);
        target.rlEmptyRedPacket = Utils.findRequiredViewAsType(source, R.id.rl_empty_red_packet, "field 'rlEmptyRedPacket'", RelativeLayout.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.tvDisplayReward = Utils.findRequiredViewAsType(source, R.id.tv_display_reward, "field 'tvDisplayReward'", TextView.class);
        target.tvDisplayRewardContentVirtual = Utils.findRequiredViewAsType(source, R.id.tv_display_reward_content_virtual, "field 'tvDisplayRewardContentVirtual'", TextView.class);
        target.tvDisplayRewardContentReal = Utils.findRequiredViewAsType(source, R.id.tv_display_reward_content_real, "field 'tvDisplayRewardContentReal'", TextView.class);
        target.tvSponsor = Utils.findRequiredViewAsType(source, R.id.tv_sponsor, "field 'tvSponsor'", TextView.class);
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
        target.tvRest = Utils.findRequiredViewAsType(source, R.id.tv_rest, "field 'tvRest'", TextView.class);
        target.tvViewList = Utils.findRequiredViewAsType(source, R.id.tv_view_list, "field 'tvViewList'", TextView.class);
        target.llViewList = Utils.findRequiredViewAsType(source, R.id.ll_view_list, "field 'llViewList'", LinearLayout.class);
        target.rlDisplayRedPocket = Utils.findRequiredViewAsType(source, R.id.rl_display_red_pocket, "field 'rlDisplayRedPocket'", RelativeLayout.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
        target.imvClose = Utils.findRequiredViewAsType(source, R.id.imv_close, "field 'imvClose'", ImageView.class);
        target.imvEmptyClose = Utils.findRequiredViewAsType(source, R.id.imv_empty_close, "field 'imvEmptyClose'", ImageView.class);
        target.tvEmptyRest = Utils.findRequiredViewAsType(source, R.id.tv_empty_rest, "field 'tvEmptyRest'", TextView.class);
        // Each lookup is independent, so the order of these assignments has no effect.
        target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local before the field is cleared, and a second call throws an
        // IllegalStateException.
        OpenRedPacketDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first leaves the object already marked as unbound, even if a later
        // line fails.
        this.target = null;

        // Each view field is set back to null, releasing the dialog's references to the layout's
        // views.
        target.llRoot = null;
        target.imvBg = null;
        target.goldRotationView = null;
        target.tvReward = null;
        target.tvRewardContent = null;
        target.rlOpenRedPacket = null;
        target.tvEmpty = null;
        target.tvEmptyContent = null;
        target.rlEmptyRedPacket = null;
        target.tvTip = null;
        target.tvDisplayReward = null;
        target.tvDisplayRewardContentVirtual = null;
        target.tvDisplayRewardContentReal = null;
        target.tvSponsor = null;
        target.tvNote = null;
        target.scrollview = null;
        target.tvRest = null;
        target.tvViewList = null;
        target.llViewList = null;
        target.rlDisplayRedPocket = null;
        target.tvShare = null;
        target.imvClose = null;
        target.imvEmptyClose = null;
        target.tvEmptyRest = null;
        target.tvSource = null;
    }
}
