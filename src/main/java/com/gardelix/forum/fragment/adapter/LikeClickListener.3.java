package com.gardelix.forum.fragment.adapter;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.view.View;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.entity.home.TopicItemEntity;

import lib.base.account.session.UserManager;
import lib.forum.app.util.AppUtils;

/**
 * Handles a like tap: requires login, plays the press animation, and defers the state change to
 * the animation's end.
 */
public class LikeClickListener implements View.OnClickListener {
    public final TopicItemEntity entity;
    public final HomeTopicModuleAdapter.TopicViewHolder holder;
    public final HomeTopicModuleAdapter adapter;

    public LikeClickListener(HomeTopicModuleAdapter adapter, HomeTopicModuleAdapter.TopicViewHolder holder, TopicItemEntity entity) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // Clickability is removed at once to block repeated taps; it is restored by the request's
        // onAfter, or right away when not logged in.
        holder.likeLayout.setClickable(false);
        if (UserManager.getInstance().isLogin()) {
            if (!AppUtils.isFastClick()) {
                holder.likeLayout.setEnabled(false);
                // Captured before the animation so the end handler toggles from the state at tap
                // time.
                int isLiked = entity.getIs_liked();//是否点赞  0 否 1 是
                AnimatorInflater aniobj = new AnimatorInflater();
                AnimatorSet animatorSet = (AnimatorSet) aniobj.loadAnimator(HomeTopicModuleAdapter.getContext(adapter), R.animator.btn_like_click);
                animatorSet.setTarget(holder.likeIcon);
                animatorSet.start();



                // The listener is added after start(); the end callback still fires because the
                // set runs asynchronously on the UI thread.
                animatorSet.addListener(new LikeAnimationListener(this, isLiked));
                holder.likeLayout.setEnabled(true);
            }
        } else {
            HomeTopicModuleAdapter.getContext(adapter).startActivity(new Intent(HomeTopicModuleAdapter.getContext(adapter), LoginActivity.class));
            holder.likeLayout.setClickable(true);
        }
    }
}
