package com.gardelix.forum.activity.Pai.adapter;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.activity.infoflowmodule.viewholder.BaseView;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity;

import common.base.account.manager.UserManager;
import g.q.a.a0.AppUtils;

/**
 * Handles a like tap: it checks login and debounces, then plays an animation whose end listener
 * updates the count and sends the request.
 */
public class LikeClickListener implements View.OnClickListener {
    public final BaseView holder;
    public final InfoFlowPaiEntity entity;
    public final ImageView likeImage;
    public final LinearLayout likeLayout;
    public final TextView likeNumView;
    public final ContentAdapter adapter;

    public LikeClickListener(ContentAdapter adapter, BaseView holder, InfoFlowPaiEntity entity, ImageView likeImage, LinearLayout likeLayout, TextView likeNumView) {
        this.adapter = adapter;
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
        holder.getView(R.id.ll_zan).setClickable(false);
        if (UserManager.getInstance().isLogin()) {
            if (!AppUtils.isFastDoubleClick()) {
                holder.getView(R.id.ll_zan).setEnabled(false);
                // The state before the tap is captured so the end listener toggles relative to it,
                // not to any later change.
                int tempIsLiked = entity.getIs_liked();//点赞之前的状态
                AnimatorInflater inflater = new AnimatorInflater();
                AnimatorSet videoLike = (AnimatorSet) inflater.loadAnimator(ContentAdapter.getAnimatorContext(adapter), R.animator.btn_like_click);
                videoLike.setTarget(likeImage);
                videoLike.start();
                videoLike.addListener(new LikeAnimatorListener(this, tempIsLiked));
                // This re-enables the layout at once, undoing the setEnabled(false) above; only
                // clickable stays off until the request ends.
                likeLayout.setEnabled(true);
            }
        } else {
            ContentAdapter.getLoginContext(adapter).startActivity(new Intent(ContentAdapter.getLoginIntentContext(adapter), LoginActivity.class));
            likeLayout.setClickable(true);
        }
    }
}
