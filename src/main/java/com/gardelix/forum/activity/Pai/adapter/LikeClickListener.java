package com.gardelix.forum.activity.Pai.adapter;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.activity.infoflowmodule.viewholder.BaseView;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity;

import common.base.account.manager.UserManager;
import g.q.a.a0.AppUtils;

/**
 * Handles a like tap of a grid cell or of a pai post row: it checks login and debounces, then
 * plays an animation whose end listener updates the count and sends the request.
 */
public class LikeClickListener implements View.OnClickListener {
    public final BaseViewHolder holder;
    public final InfoFlowPaiEntity entity;
    public final ImageView likeImage;
    public final LinearLayout likeLayout;
    public final TextView likeNumView;
    public final Context context;

    public LikeClickListener(ContentAdapter adapter, BaseView holder, InfoFlowPaiEntity entity, ImageView likeImage, LinearLayout likeLayout, TextView likeNumView) {
        this(ContentAdapter.getAnimatorContext(adapter), holder, entity, likeImage, likeLayout, likeNumView);
    }

    /**
     * A pai post row (item_info_flow_pai, pai_recommend_*_content): its like icon, like area and
     * like count.
     */
    public LikeClickListener(Context context, InfoFlowPaiEntity entity, BaseViewHolder holder) {
        this(context, holder, entity, holder.getView(R.id.img_zan), holder.getView(R.id.ll_zan_operation), holder.getView(R.id.tv_zan_num));
    }

    /** A grid cell outside a ContentAdapter (the hot list): its like icon, like area and like count. */
    public LikeClickListener(Context context, BaseViewHolder holder, InfoFlowPaiEntity entity, ImageView likeImage, LinearLayout likeLayout, TextView likeNumView) {
        this.context = context;
        this.holder = holder;
        this.entity = entity;
        this.likeImage = likeImage;
        this.likeLayout = likeLayout;
        this.likeNumView = likeNumView;
    }

    @Override
    public void onClick(View v) {
        // Clickable is turned off first; on the logged-in path the request's onAfter restores it,
        // and on the login path it is restored below. A fast click that gets ignored leaves it
        // off.
        likeLayout.setClickable(false);
        if (UserManager.getInstance().isLogin()) {
            if (!AppUtils.isFastDoubleClick()) {
                likeLayout.setEnabled(false);
                // The state before the tap is captured so the end listener toggles relative to it,
                // not to any later change.
                int tempIsLiked = entity.getIs_liked();//点赞之前的状态
                AnimatorInflater inflater = new AnimatorInflater();
                AnimatorSet videoLike = (AnimatorSet) inflater.loadAnimator(context, R.animator.btn_like_click);
                videoLike.setTarget(likeImage);
                videoLike.start();
                videoLike.addListener(new LikeAnimatorListener(this, tempIsLiked));
                // This re-enables the layout at once, undoing the setEnabled(false) above; only
                // clickable stays off until the request ends.
                likeLayout.setEnabled(true);
            }
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
            likeLayout.setClickable(true);
        }
    }
}
