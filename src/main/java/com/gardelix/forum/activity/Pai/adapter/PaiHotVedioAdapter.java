package com.gardelix.forum.activity.Pai.adapter;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.activity.Pai.PaiDetailActivity;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseQuickAdapter;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.gardelix.forum.base.module.BaseQfDelegateAdapter;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity;
import com.gardelix.forum.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.List;

import common.base.account.manager.UserManager;
import common.base.image.ImageLoader;
import common.base.network.ApiClient;
import lib.forum.app.api.LikeApi;
import retrofit2.Call;

/**
 * Two-column cells of hot pai posts: cover, text, author and likes (after login); a tap opens the post.
 */
public class PaiHotVedioAdapter extends BaseQuickAdapter<ModuleItemEntity, BaseViewHolder> {

    public PaiHotVedioAdapter(int layoutResId, List<ModuleItemEntity> data) {
        super(layoutResId, data);
    }

    public void setData(List<ModuleItemEntity> items) {
        mData.clear();
        if (items != null) mData.addAll(items);
        notifyDataSetChanged();
    }

    public void addData(List<ModuleItemEntity> items) {
        if (items == null) return;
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
        if (entity.getAttaches() != null && entity.getAttaches().size() > 0) {
            ImageLoader.loadImage((SimpleDraweeView) holder.getView(R.id.simpleDraweeView), entity.getAttaches().get(0).getUrl());
        }
        holder.setVisibleOrInvisible(R.id.tv_video, entity.getVideo() != null);
        if (entity.getVideo() != null) holder.setText2(R.id.tv_video, "" + entity.getVideo().getTime_length() / 1000);
        ImageLoader.loadImage((SimpleDraweeView) holder.getView(R.id.sdv_head), entity.getAvatar());
        holder.setText2(R.id.tv_content, entity.getContent());
        holder.setText2(R.id.tv_name, entity.getNickname());
        holder.setText2(R.id.tv_zan_num, "" + entity.getLike_num());
        holder.setVisibleOrInvisible(R.id.iv_friend, entity.getIs_join_meet() == 1);
        holder.getView(R.id.imv_zan).setSelected(entity.getIs_liked() == 1);
        holder.getView(R.id.ll_zan).setOnClickListener(v -> {
            if (!UserManager.getInstance().isLogin()) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
            v.setEnabled(false);
            ApiClient.getInstance().create(LikeApi.class).like("" + entity.getId(), 0, 2).enqueue(new QfCallback<BaseEntity<Void>>() {
                @Override
                public void onSuc(BaseEntity<Void> result) {
                    boolean liked = entity.getIs_liked() == 1;
                    entity.setIs_liked(liked ? 0 : 1);
                    entity.setLike_num(entity.getLike_num() + (liked ? -1 : 1));
                    item.setData(entity);
                    notifyItemChanged(mData.indexOf(item));
                }

                @Override
                public void onFail(Call<BaseEntity<Void>> call, Throwable e, int code) {
                }

                @Override
                public void onOtherRet(BaseEntity<Void> result, int ret) {
                }

                @Override
                public void onAfter() {
                    v.setEnabled(true);
                }
            });
        });
        holder.itemView.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, PaiDetailActivity.class).putExtra("id", entity.getId())));
    }
}
