/*
 * Finishes a like tap once the click animation ends. It applies the count and icon change for the
 * tapped post, then sends the like request. wasLiked is the flag captured before the animation
 * started, so the direction of the toggle comes from that snapshot.
 */
package com.gardelix.forum.activity.Pai.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.core.content.ContextCompat;

import com.gardelix.forum.R;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import g.f0.h.k.TintUtil;

public class LikeAnimatorListener extends AnimatorListenerAdapter {
    public final int wasLiked;
    public final LikeClickListener likeListener;

    public LikeAnimatorListener(LikeClickListener likeListener, int wasLiked) {
        this.likeListener = likeListener;
        this.wasLiked = wasLiked;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        // Captured before any change so a rejected request can put the old count text back.
        String likeNum = likeListener.entity.getLike_num() + "";
        try {
            // A count containing "w" is left unchanged. Any other text that fails to parse throws,
            // which is caught and logged, and the icon update and request still go ahead. Example:
            // 10 with wasLiked 1 becomes 9, and with wasLiked 0 becomes 11.
            if (!(likeListener.entity.getLike_num() + "").contains("w")) {
                int temp = Integer.parseInt(likeListener.entity.getLike_num() + "");
                if (wasLiked == 1) {//之前点过
                    temp = temp - 1;
                } else if (wasLiked == 0) {
                    temp = temp + 1;
                }
                likeListener.entity.setLike_num(temp);
                likeListener.holder.setText2(R.id.tv_zan_num, temp + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A wasLiked value other than 0 or 1 changes neither the icon nor the flag, though the
        // request below is still sent.
        if (wasLiked == 1) {//点过赞，动画执行完后，设置为未点赞图标
            likeListener.likeImage.setImageResource(R.mipmap.icon_home_like_white);
            likeListener.entity.setIs_liked(0);
        } else if (wasLiked == 0) {//没点过赞，动画执行完后，设置为主题色
            likeListener.likeImage.setImageDrawable(TintUtil.tint(ContextCompat.getDrawable(likeListener.context, R.mipmap.icon_like_small_pressed), ConfigHelper.getColorMainInt(likeListener.context)));
            likeListener.entity.setIs_liked(1);
        }
        InfoFlowPaiHotAdapter3.requestLikeFrom(likeListener.entity, likeListener.likeLayout, likeListener.likeNumView, likeNum);
    }
}
