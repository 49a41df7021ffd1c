package com.gardelix.forum.fragment.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.gardelix.forum.R;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import common.base.ui.drawable.TintUtil;

/**
 * Runs when the like animation ends and applies the change to the count, the icon and the entity
 * before sending the request.
 */
public class LikeAnimatorListener extends AnimatorListenerAdapter {
    public final LikeClickListener clickListener;
    /**
     * The like state captured at click time, not the state read when the animation ends.
     */
    public final int isLiked;

    public LikeAnimatorListener(LikeClickListener clickListener, int isLiked) {
        this.clickListener = clickListener;
        this.isLiked = isLiked;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        //点赞数增加减少
        String beforePaiId = clickListener.entity.getLike_num();
        try {
            // Counts containing "w" are abbreviated, so they are left as they are; only plain
            // integers are changed by ±1.
            if (!clickListener.entity.getLike_num().contains("w")) {
                int beforePaiNum = Integer.parseInt(clickListener.entity.getLike_num());
                if (isLiked == 1) {
                    beforePaiNum = beforePaiNum - 1;
                } else if (isLiked == 0) {
                    beforePaiNum = beforePaiNum + 1;
                }
                clickListener.entity.setLike_num(beforePaiNum + "");
                clickListener.holder.likeNumText.setText(beforePaiNum + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isLiked == 1) {
            clickListener.holder.likeIcon.setImageResource(R.mipmap.icon_home_like_white);
            clickListener.entity.setIs_liked(0);
        } else if (isLiked == 0) {
            Drawable mineLikeSrc = TintUtil.tint(ContextCompat.getDrawable(clickListener.adapter.context, R.mipmap.icon_like_small_pressed), ConfigHelper.getColorMainInt(clickListener.adapter.context));
            clickListener.holder.likeIcon.setImageDrawable(mineLikeSrc);
            clickListener.entity.setIs_liked(1);
        }
        // Sent after the local change, so the interface updates optimistically.
        clickListener.adapter.sendLikeRequest(clickListener.entity.getId(), clickListener.holder.likeLayout, clickListener.holder.likeNumText, beforePaiId, clickListener.position);
    }
}
