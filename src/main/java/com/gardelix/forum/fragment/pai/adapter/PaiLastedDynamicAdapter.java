package com.gardelix.forum.fragment.pai.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.Pai.PaiDetailActivity;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseMultiItemQuickAdapter;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity;
import com.gardelix.forum.wedgit.YcNineImageLayout.YcNineGridView;

import common.forum.core.module.pai.item.PaiDynamicItem;
import common.forum.core.module.pai.listener.AvatarClickListener;
import common.forum.core.module.pai.listener.CommentClickListener;
import common.forum.core.module.pai.listener.ContentClickListener;
import common.forum.core.module.pai.listener.LikeClickListener;
import common.forum.core.module.pai.listener.ShareClickListener;
import common.forum.core.util.AppUtils;
import common.toolkit.util.LogUtil;
import common.toolkit.util.prefs.PreferenceHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Feed adapter for dynamic posts: view type 0 binds an image nine-grid, view type 1 a video
 * layout; per-row expand state and bound grids are kept here across binds.
 */
public class PaiLastedDynamicAdapter extends BaseMultiItemQuickAdapter<PaiDynamicItem> {


    // nine-grid views currently bound; removed again when their holder is recycled
    public Set<YcNineGridView> nineGridViews;
    public Set<SimpleDraweeView> imageViews;
    public SparseBooleanArray expandStates;
    public Boolean wifiAutoPlay = true;
    public FragmentManager fragmentManager;

    @Override
    public void convert(final BaseViewHolder holder, PaiDynamicItem item) {
        // Rows whose item carries no entity are left as the recycled holder last showed them.
        final InfoFlowPaiEntity entity = item.getEntity();
        if (entity == null) {
            return;
        }
        // The divider is hidden only on the first row, so the list starts without a top separator.
        if (holder.getAdapterPosition() == 0) {
            holder.v(R.id.divider);
        } else {
            holder.c0(R.id.divider, true);
        }

        holder.n(mContext, R.id.simpleDraweeView_head, entity.getAvatar())
                .F(R.id.simpleDraweeView_head, new AvatarClickListener(mContext, entity.getUser_id()))
                .V(R.id.tv_name, entity.getNickname())
                .V(R.id.tv_time, entity.getCreated_at())
                .Z(entity.getGender(), entity.getU_level(),
                        entity.getLv_name(), entity.getIs_join_meet(), entity.getGroup_name(), entity.getGroup_color())
                .F(R.id.ll_below, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .A(mContext, R.id.img_zan, entity.getIs_liked())
                .Q(mContext, entity.getReply_num(), entity, fragmentManager, PaiLastedDynamicAdapter.this)
                .t(mContext, expandStates, holder.getLayoutPosition(), R.id.expand_text_view, R.id.expandable_text,
                        entity.getContent(), entity.getTags(), entity.getUser_id(), entity.getModule_from())
                .F(R.id.expandable_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ad rows open their configured target directly and skip the double-tap
                        // guard; ordinary posts open the detail screen.
                        if (entity.getIs_ad() == 1) {
                            AppUtils.jumpTo(mContext, entity.getTo_type(), "" + entity.getTo_id(), "", entity.getTo_url(), 0, "");
                        } else {
                            // A second tap within one second of the last is ignored, so one tap
                            // starts one detail screen.
                            if (!isFastClick()) {
                                Intent investigationDetailIntent = new Intent(mContext, PaiDetailActivity.class);
                                investigationDetailIntent.putExtra("id", "" + entity.getId());
                                mContext.startActivity(investigationDetailIntent);
                            }
                        }
                    }
                })
                .K(R.id.expandable_text, new ContentClickListener(mContext, ((TextView) holder.getView(R.id.expandable_text)).getText().toString()))
                .F(R.id.tv_share, new ShareClickListener(mContext, entity))
                .F(R.id.ll_zan_operation, new LikeClickListener(mContext, entity, PaiLastedDynamicAdapter.this, holder))
                .F(R.id.tv_pinglun, new CommentClickListener(entity, mContext, fragmentManager, PaiLastedDynamicAdapter.this));
        if (TextUtils.isEmpty(entity.getAddress())) {
            holder.v(R.id.address_Layout);
        } else {
            holder.c0(R.id.address_Layout, true);
            holder.V(R.id.tv_address, entity.getAddress());
        }

        // Ad rows hide share and the lower action bar; the promotion badge shows only when the
        // show_ad value is above zero.
        if (entity.getIs_ad() == 1) {
            holder.v(R.id.share_layout);
            holder.v(R.id.ll_below);
            if (entity.getShow_ad() > 0) {
                holder.c0(R.id.imv_tuiguang, true);
            } else {
                holder.v(R.id.imv_tuiguang);
            }
        } else {
            holder.c0(R.id.share_layout, true);
            holder.c0(R.id.ll_below, true);
            holder.v(R.id.imv_tuiguang);
        }

        if (entity.getVip() == 0) {
            holder.v(R.id.imv_vip);
        } else {
            holder.c0(R.id.imv_vip, true);
        }
        // Nine-grids are tracked only for type 0 rows; type 1 rows add nothing to the set, and
        // other types are just logged.
        if (mData.size() > 0) {
            switch (holder.getItemViewType()) {
                case 0:
                    holder.y(holder.getLayoutPosition(), R.id.imageLayout, entity);
                    // The same grid instance can be added again on rebind; the set keeps it once.
                    nineGridViews.add(holder.h(R.id.imageLayout, entity));
                    break;
                case 1:
                    break;
                default:
                    LogUtil.e("不支持的布局类型");
                    break;
            }
        }

    }

    public PaiLastedDynamicAdapter(List<PaiDynamicItem> data, FragmentManager fm) {
        super(data);
        fragmentManager = fm;
        // View types are registered only when the first list is non-empty, so an adapter built on
        // an empty list has no layouts for types 0 and 1.
        if (data.size() > 0) {
            addItemType(0, R.layout.pai_recommend_image_content);
            addItemType(1, R.layout.pai_recommend_video_content);
        }
        expandStates = new SparseBooleanArray();
        nineGridViews = new HashSet<>();
        imageViews = new HashSet<>();
        // Reads the saved choice with false as the default, replacing the field's initial true.
        wifiAutoPlay = PreferenceHelper.getInstance().getBoolean("wifi_video", false);
    }

    public void addNineGridView(YcNineGridView ycNineGridView) {
        nineGridViews.add(ycNineGridView);
    }

    public void addImageView(SimpleDraweeView sdv) {
        imageViews.add(sdv);
    }

    public Set<SimpleDraweeView> getImageViews() {
        return imageViews;
    }

    public Set<YcNineGridView> getNineGridViews() {
        return nineGridViews;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        // Drops the recycled row's grid from the tracked set so it holds only grids still on
        // screen.
        nineGridViews.remove(viewHolder.g(R.id.imageLayout));
    }

    public long lastClickTime = 0;

    /**
     * Every call records the current time, even a rejected one, so taps kept under one second
     * apart stay blocked. Example: taps at 0, 800 and 1700 ms: the second and third are blocked.
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        // A gap of exactly 1000 ms still counts as fast.
        return timeD <= 1000;
    }

    public void setWifiAutoPlay(boolean wifiAutoPlay) {
        this.wifiAutoPlay = wifiAutoPlay;
    }
}
