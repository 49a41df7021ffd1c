/*
 * Binds the joined-user cells in the activity card's grid, drawing each bean in one of three forms
 * chosen by its marker flags: a more cell, an empty placeholder or a user avatar. It keeps the
 * owning InfoFlowCircleActivityAdapter so the click listeners it creates can read that adapter's
 * activity id.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.viewholder.BaseView;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowCircleActivityEntity;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseQuickAdapter;

import common.base.image.ImageLoader;
import common.app.core.util.ImageLoadUtil;

import java.util.List;

public class MemberAdapter extends BaseQuickAdapter<InfoFlowCircleActivityEntity.JoinUsersBean, BaseView> {

    /**
     * Parent card adapter; both click listeners read getTrackItem().id from it.
     */
    public final InfoFlowCircleActivityAdapter adapter;

    public MemberAdapter(InfoFlowCircleActivityAdapter adapter, int layoutResId, List<InfoFlowCircleActivityEntity.JoinUsersBean> data) {
        super(layoutResId, data);
        this.adapter = adapter;
    }

    // Lets the click listeners reach the protected mContext
    Context getMemberContext() {
        return mContext;
    }


    @Override
    public void convert(@NonNull BaseView holder, InfoFlowCircleActivityEntity.JoinUsersBean item) {

        // isMore is checked first, so a bean with both flags shows as the more cell. Every branch
        // sets the visibility of all three views, so a reused cell does not keep views from
        // another form.
        if (item.isMore) {
            holder.setVisibleOrInvisible(R.id.iv_more, true);
            holder.setVisibleOrInvisible(R.id.tv_more, true);
            holder.setVisibleOrInvisible(R.id.user_icon, false);
            holder.getView(R.id.iv_more).setOnClickListener(new MoreMembersClickListener(this));
        } else if (item.isEmpty) {
            holder.setVisibleOrInvisible(R.id.iv_more, false);
            holder.setVisibleOrInvisible(R.id.tv_more, false);
            holder.setVisibleOrInvisible(R.id.user_icon, true);
            ((SimpleDraweeView) holder.getView(R.id.user_icon)).setActualImageResource(R.mipmap.empty_weizi);
        } else {
            holder.setVisibleOrInvisible(R.id.iv_more, false);
            holder.setVisibleOrInvisible(R.id.tv_more, false);
            holder.setVisibleOrInvisible(R.id.user_icon, true);
            // Real users show their avatar, and tapping it opens the activity's member list.
            ImageLoadUtil.loadImage(mContext, (SimpleDraweeView) holder.getView(R.id.user_icon), item.avatar);
            holder.getView(R.id.user_icon).setOnClickListener(new MemberAvatarClickListener(this));

        }
    }

}
