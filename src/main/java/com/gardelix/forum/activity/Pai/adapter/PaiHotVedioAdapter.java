/*
 * Binds hot pai posts into cells through BaseQuickAdapter and converts each item's raw data into
 * an InfoFlowPaiEntity when the cell is bound. setData replaces the whole list, addData appends
 * and notifies only the inserted range, and clear empties the list. Each bound cell attaches a
 * LikeClickListener to its like area and opens PaiDetailActivity with the post id when tapped.
 */
package com.gardelix.forum.activity.Pai.adapter;

import android.content.Intent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.Pai.PaiDetailActivity;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseQuickAdapter;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.gardelix.forum.base.module.BaseQfDelegateAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity;
import com.gardelix.forum.entity.infoflowmodule.base.ModuleItemEntity;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import java.util.List;

import common.base.image.ImageLoader;
import g.f0.h.k.TintUtil;

/**
 * Two-column cells of hot pai posts: cover, text, author and likes (after login); a tap opens the post.
 */
public class PaiHotVedioAdapter extends BaseQuickAdapter<ModuleItemEntity, BaseViewHolder> {

    public PaiHotVedioAdapter(int layoutResId, List<ModuleItemEntity> data) {
        super(layoutResId, data);
    }

    public void setData(List<ModuleItemEntity> items) {
        mData.clear();
        // A null list leaves the adapter empty instead of failing.
        if (items != null) mData.addAll(items);
        notifyDataSetChanged();
    }

    public void addData(List<ModuleItemEntity> items) {
        if (items == null) return;
        // The insert range starts at the old size. For example, 20 rows plus 10 new ones notifies
        // positions 20 to 29.
        int start = mData.size();
        mData.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ModuleItemEntity item) {
        InfoFlowPaiEntity entity = BaseQfDelegateAdapter.getInfoFlowEntity(item.getData(), InfoFlowPaiEntity.class);
        item.setData(entity); // the like's changes stay with the post when the cell is bound again
        // The first attachment's URL is the cover; a post without attachments loads no cover.
        if (entity.getAttaches() != null && entity.getAttaches().size() > 0) {
            ImageLoader.loadImage((SimpleDraweeView) holder.getView(R.id.simpleDraweeView), entity.getAttaches().get(0).getUrl());
        }
        holder.setVisibleOrInvisible(R.id.tv_video, entity.getVideo() != null);
        // Integer division by 1000 drops the remainder, so a time_length of 65400 shows as 65.
        if (entity.getVideo() != null) holder.setText2(R.id.tv_video, "" + entity.getVideo().getTime_length() / 1000);
        ImageLoader.loadImage((SimpleDraweeView) holder.getView(R.id.sdv_head), entity.getAvatar());
        holder.setText2(R.id.tv_content, entity.getContent());
        holder.setText2(R.id.tv_name, entity.getNickname());
        holder.setText2(R.id.tv_zan_num, "" + entity.getLike_num());
        holder.setVisibleOrInvisible(R.id.iv_friend, entity.getIs_join_meet() == 1);
        ImageView likeImage = holder.getView(R.id.imv_zan);
        // An is_liked of 0 shows the plain white icon. Any other value shows the pressed icon
        // tinted with the app's main color.
        if (entity.getIs_liked() == 0) {
            likeImage.setImageResource(R.mipmap.icon_home_like_white);
        } else {
            likeImage.setImageDrawable(TintUtil.tint(ContextCompat.getDrawable(mContext, R.mipmap.icon_like_small_pressed), ConfigHelper.getColorMainInt(mContext)));
        }
        // The listener is rebuilt on every bind so that it acts on this cell's entity, image and
        // count views rather than on those of a recycled cell.
        holder.getView(R.id.ll_zan).setOnClickListener(new LikeClickListener(mContext, holder, entity, likeImage, holder.getView(R.id.ll_zan), holder.getView(R.id.tv_zan_num)));
        holder.itemView.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, PaiDetailActivity.class).putExtra("id", entity.getId())));
    }
}
