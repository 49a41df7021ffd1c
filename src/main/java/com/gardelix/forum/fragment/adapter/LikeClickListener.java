package com.gardelix.forum.fragment.adapter;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.view.View;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.entity.infoflowmodule.ShortVideoEntity;

import g.f0.b.h.UserManager;
import g.q.a.a0.AppUtils;

/**
 * Handles a tap on a card's like area. It captures the holder, entity and position from the bind,
 * so the listener is replaced on every rebind.
 */
public class LikeClickListener implements View.OnClickListener {

    public final HomePaiVedioAdapter adapter;

    public final HomePaiVedioAdapter.VideoViewHolder holder;

    public final ShortVideoEntity entity;

    public final int position;

    public LikeClickListener(HomePaiVedioAdapter adapter,
                             HomePaiVedioAdapter.VideoViewHolder holder,
                             ShortVideoEntity entity, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Made non-clickable first so taps are blocked while the request runs. The login branch
        // restores clickability, and otherwise the request's onAfter does.
        holder.getLikeLayout().setClickable(false);
        if (UserManager.getInstance().isLogin()) {
            if (!AppUtils.isFastClick()) {
                holder.getLikeLayout().setEnabled(false);
                // The like state is read before the animation starts, and the animator listener
                // toggles it from this snapshot.
                int likeStatus = entity.getIs_liked();
                AnimatorSet likeAnim = (AnimatorSet) AnimatorInflater.loadAnimator(HomePaiVedioAdapter.getContext(adapter), R.animator.btn_like_click);
                likeAnim.setTarget(holder.getLikeImage());
                likeAnim.start();
                likeAnim.addListener(new LikeAnimatorListener(this, likeStatus));
                // Enabled again right away; only clickable=false keeps further taps out until the
                // request finishes.
                holder.getLikeLayout().setEnabled(true);
            }
        } else {
            HomePaiVedioAdapter.getContext(adapter).startActivity(new Intent(HomePaiVedioAdapter.getContext(adapter), LoginActivity.class));
            holder.getLikeLayout().setClickable(true);
        }
    }
}
