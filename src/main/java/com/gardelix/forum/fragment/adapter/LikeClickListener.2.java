package com.gardelix.forum.fragment.adapter;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.view.View;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.entity.home.HomePaiListEntity;

import common.app.core.util.AppUtils;
import common.base.account.manager.UserManager;

/**
 * Handles a tap on the like area. Clicks are kept off until the request started after the
 * animation completes.
 */
public class LikeClickListener implements View.OnClickListener {

    public final HomeTopicAdapter.TopicViewHolder holder;
    public final HomePaiListEntity entity;
    public final int position;
    public final HomeTopicAdapter adapter;

    public LikeClickListener(HomeTopicAdapter.TopicViewHolder holder, HomePaiListEntity entity, int position, HomeTopicAdapter adapter) {
        this.holder = holder;
        this.entity = entity;
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Made clickable again by the request's onAfter, or in the branch below when the user is
        // not logged in.
        holder.likeLayout.setClickable(false);
        if (UserManager.getInstance().isLogin()) {
            // A rapid second tap also leaves the layout non-clickable, since only the logged-out
            // branch restores it here.
            if (!AppUtils.isFastClick()) {
                holder.likeLayout.setEnabled(false);
                final int isLiked = entity.getIs_liked();
                AnimatorInflater likeAnimator = new AnimatorInflater();
                AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(adapter.context,
                        R.animator.btn_like_click);
                animatorSet.setTarget(holder.likeIcon);
                animatorSet.start();
                // The listener is added after start(), which still works because the end callback
                // fires later.
                animatorSet.addListener(new LikeAnimatorListener(this, isLiked));
                holder.likeLayout.setEnabled(true);
            }
        } else {
            adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
            holder.likeLayout.setClickable(true);
        }
    }
}
