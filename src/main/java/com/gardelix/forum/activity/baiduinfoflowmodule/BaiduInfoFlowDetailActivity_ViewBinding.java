/*
 * Connects the activity's @BindView fields to views in its layout and routes clicks on four views
 * to onViewClicked; unbind undoes both. The constructor looks up every id once from a root view,
 * and each required lookup throws if the id is missing or the view has the wrong type. The four
 * clickable views are also kept in fields of their own, so unbind can detach their listeners after
 * clearing the activity's fields.
 */
package com.gardelix.forum.activity.baiduinfoflowmodule;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.gardelix.forum.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BaiduInfoFlowDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a later unbind sees null and throws.
     */
    private BaiduInfoFlowDetailActivity target;

    /**
     * Kept only so unbind can remove the click listeners these views were given.
     */
    private View llWriteCommentView;
    private View paiCommentView;
    private View rlPaiDetailLikeView;
    private View paiShareView;

    @UiThread
    public BaiduInfoFlowDetailActivity_ViewBinding(BaiduInfoFlowDetailActivity target) {
        // With only the activity given, lookups start from its window's decor view, so
        // setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaiduInfoFlowDetailActivity_ViewBinding(final BaiduInfoFlowDetailActivity target, View source) {
        this.target = target;

        // Throws with the quoted field name if the id is absent or the view is not a FrameLayout,
        // so a layout change fails at bind time instead of later.
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
        target.paiWriteComment = Utils.findRequiredViewAsType(source, R.id.pai_write_comment, "field 'paiWriteComment'", ImageView.class);
        // One lookup serves both the field and the click binding; castView then checks the type
        // separately.
        View view = Utils.findRequiredView(source, R.id.ll_write_comment, "field 'llWriteComment' and method 'onViewClicked'");
        target.llWriteComment = Utils.castView(view, R.id.ll_write_comment, "field 'llWriteComment'", LinearLayout.class);
        llWriteCommentView = view;
        // DebouncingOnClickListener passes a click to doClick only when no other debounced click
        // is being handled, so rapid double taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }

        });
        target.imvComment = Utils.findRequiredViewAsType(source, R.id.imv_comment, "field 'imvComment'", ImageView.class);
        target.paiCommentNum = Utils.findRequiredViewAsType(source, R.id.pai_comment_num, "field 'paiCommentNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pai_comment, "field 'paiComment' and method 'onViewClicked'");
        target.paiComment = Utils.castView(view, R.id.pai_comment, "field 'paiComment'", RelativeLayout.class);
        paiCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }

        });
        target.imvLike = Utils.findRequiredViewAsType(source, R.id.imv_like, "field 'imvLike'", ImageView.class);
        target.paiZanNum = Utils.findRequiredViewAsType(source, R.id.pai_zan_num, "field 'paiZanNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_pai_detail_like, "field 'rlPaiDetailLike' and method 'onViewClicked'");
        target.rlPaiDetailLike = Utils.castView(view, R.id.rl_pai_detail_like, "field 'rlPaiDetailLike'", RelativeLayout.class);
        rlPaiDetailLikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }

        });
        target.paiImageShare = Utils.findRequiredViewAsType(source, R.id.pai_image_share, "field 'paiImageShare'", ImageView.class);
        target.imvRedPacket = Utils.findRequiredViewAsType(source, R.id.imv_red_packet, "field 'imvRedPacket'", ImageView.class);
        target.rlRedPacket = Utils.findRequiredViewAsType(source, R.id.rl_red_packet, "field 'rlRedPacket'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.pai_share, "field 'paiShare' and method 'onViewClicked'");
        target.paiShare = Utils.castView(view, R.id.pai_share, "field 'paiShare'", RelativeLayout.class);
        paiShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }

        });
        target.linPoiDetailBottom = Utils.findRequiredViewAsType(source, R.id.lin_poi_detail_bottom, "field 'linPoiDetailBottom'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaiduInfoFlowDetailActivity target = this.target;
        // Guards against a second unbind, since this.target is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the activity no longer holds the views.
        target.flContainer = null;
        target.paiWriteComment = null;
        target.llWriteComment = null;
        target.imvComment = null;
        target.paiCommentNum = null;
        target.paiComment = null;
        target.imvLike = null;
        target.paiZanNum = null;
        target.rlPaiDetailLike = null;
        target.paiImageShare = null;
        target.imvRedPacket = null;
        target.rlRedPacket = null;
        target.paiShare = null;
        target.linPoiDetailBottom = null;

        // Removing the listeners drops the anonymous classes that capture target.
        llWriteCommentView.setOnClickListener(null);
        llWriteCommentView = null;
        paiCommentView.setOnClickListener(null);
        paiCommentView = null;
        rlPaiDetailLikeView.setOnClickListener(null);
        rlPaiDetailLikeView = null;
        paiShareView.setOnClickListener(null);
        paiShareView = null;
    }
}
