package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.viewholder.BaseView;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowCircleActivityEntity;
import com.qianfanyun.qfui.recycleview.adapter.BaseQuickAdapter;

import lib.common.image.ImageLoader;
import lib.app.core.util.ImageLoadUtil;

import java.util.List;

/**
 * Grid adapter for the participant row; items may be real users, a "more" marker, or an "empty"
 * marker.
 */
public class MemberAdapter extends BaseQuickAdapter<InfoFlowCircleActivityEntity.JoinUsersBean, BaseView> {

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

        // Marker checks come before the avatar branch; the more cell opens the full member list
        // and has no avatar.
        if (item.isMore) {
            holder.setVisible(R.id.iv_more, true);
            holder.setVisible(R.id.user_icon, false);
            holder.getView(R.id.iv_more).setOnClickListener(new MoreMembersClickListener(this));
        } else if (item.isEmpty) {
            holder.setVisible(R.id.iv_more, false);
            holder.setVisible(R.id.user_icon, true);
            ImageLoader.loadResImage(mContext, (SimpleDraweeView) holder.getView(R.id.user_icon), R.mipmap.empty_weizi);
        } else {
            holder.setVisible(R.id.iv_more, false);
            holder.setVisible(R.id.user_icon, true);
            ImageLoadUtil.loadAvatar(mContext, (SimpleDraweeView) holder.getView(R.id.user_icon), item.avatar);
            holder.getView(R.id.user_icon).setOnClickListener(new MemberAvatarClickListener(this));

        }
    }

}
