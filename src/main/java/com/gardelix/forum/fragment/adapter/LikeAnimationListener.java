package com.gardelix.forum.fragment.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.core.content.ContextCompat;

import com.gardelix.forum.R;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import lib.base.ui.util.TintUtil;

/**
 * Applies the like toggle when the press animation ends, updating count and icon before the server
 * call.
 */
public class LikeAnimationListener extends AnimatorListenerAdapter {
    public final int isLiked;
    public final LikeClickListener clickListener;

    public LikeAnimationListener(LikeClickListener likeClickListener, int isLiked) {
        super();
        this.clickListener = likeClickListener;
        this.isLiked = isLiked;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Kept as the rollback value passed to the request if the server rejects the change.
        final String old = clickListener.entity.getLike_num();//未更新之前点赞总数
        try {
            // Counts containing "w" are abbreviated and are not adjusted; any other non-numeric
            // text throws and is caught, leaving the count unchanged.
            if (!clickListener.entity.getLike_num().contains("w")) {
                int oldLikeNum = Integer.parseInt(clickListener.entity.getLike_num());
                if (isLiked == 1) {
                    --oldLikeNum;
                } else if (isLiked == 0) {
                    ++oldLikeNum;
                }
                clickListener.entity.setLike_num("" + oldLikeNum);
                clickListener.holder.likeNumView.setText("" + oldLikeNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // is_liked is flipped locally first; HomeTopicModuleAdapter flips it back on a non-success
        // return.
        if (isLiked == 1) {
            clickListener.holder.likeIcon.setImageResource(R.mipmap.icon_home_like_white);
            clickListener.entity.setIs_liked(0);
        } else if (isLiked == 0) {
            clickListener.holder.likeIcon.setImageDrawable(TintUtil.tint(ContextCompat.getDrawable(HomeTopicModuleAdapter.getContext(clickListener.adapter), R.mipmap.icon_like_small_pressed), ConfigHelper.getColorMainInt(HomeTopicModuleAdapter.getContext(clickListener.adapter))));
            clickListener.entity.setIs_liked(1);
        }
        HomeTopicModuleAdapter.updateLikeState(clickListener.adapter, clickListener.entity.getId(), clickListener.holder.likeLayout, clickListener.holder.likeNumView, old, clickListener.entity);
    }


}
