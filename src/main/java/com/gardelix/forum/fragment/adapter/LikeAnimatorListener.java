package com.gardelix.forum.fragment.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.core.content.ContextCompat;

import com.gardelix.forum.R;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import g.f0.h.k.TintUtil;

/**
 * When the like animation ends, it updates the count and icon in the opposite direction of the
 * captured state, then sends the request.
 */
public class LikeAnimatorListener extends AnimatorListenerAdapter {

    public final LikeClickListener owner;

    public final int likeStatus;

    public LikeAnimatorListener(LikeClickListener owner, int likeStatus) {
        this.owner = owner;
        this.likeStatus = likeStatus;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // This is the count before the toggle, kept so a rejected request can restore the text.
        String preNum = owner.entity.getLike_num() + "";
        try {
            // like_num is an int, so its text never contains "w" and the else branch always runs.
            if ((owner.entity.getLike_num() + "").contains("w")) {
            } else {
                int likeNum = owner.entity.getLike_num();
                if (likeStatus == 1) {
                    likeNum = likeNum - 1;
                } else if (likeStatus == 0) {
                    likeNum = likeNum + 1;
                }
                owner.entity.setLike_num(likeNum);
                owner.holder.getLikeNumText().setText(likeNum + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A status other than 0 or 1 changes neither the count nor the icon, but the request is
        // still sent.
        if (likeStatus == 1) {
            owner.holder.getLikeImage().setImageResource(R.mipmap.icon_short_video_list_like);
            owner.entity.setIs_liked(0);
        } else if (likeStatus == 0) {
            owner.holder.getLikeImage().setImageDrawable(TintUtil.tint(ContextCompat.getDrawable(HomePaiVedioAdapter.getContext(owner.adapter), R.mipmap.icon_short_video_list_like), ConfigHelper.getColorMainInt(HomePaiVedioAdapter.getContext(owner.adapter))));
            owner.entity.setIs_liked(1);
        }
        HomePaiVedioAdapter.requestLike(owner.adapter, owner.entity.getId(),
                owner.holder.getLikeLayout(), owner.holder.getLikeNumText(), preNum, owner.position, owner.entity);
    }
}
