/*
 * Binds each dynamic post in a multi-type list: `convert` fills the author header, level tags,
 * like, reply, share and comment actions and the expandable text, then shows or hides the address,
 * ad, VIP and divider rows for that post. The "more" dialog's callback edits `mData` directly,
 * dropping one post or every post of a blocked user. Expand states are kept per layout position in
 * a shared map, so a collapsed or expanded post looks the same when rebound. Nine-grid views bound
 * for image posts are collected in a set that other code can read. A single click timestamp,
 * shared by all rows, throttles opening the detail screen.
 */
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
import com.gardelix.forum.activity.Pai.adapter.LikeClickListener;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseMultiItemQuickAdapter;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity;
import com.gardelix.forum.wedgit.YcNineImageLayout.YcNineGridView;

import common.forum.core.module.pai.item.PaiDynamicItem;
import common.forum.core.module.pai.listener.AvatarClickListener;
import app.forum.core.pai.holder.listener.CommentClickListener;
import app.forum.core.pai.holder.listener.ContentLongClickListener;
import app.forum.core.pai.holder.listener.ShareClickListener;
import app.forum.core.widget.dialog.PaiMoreDialog;
import app.shared.core.util.BlacklistUtil;
import g.q.a.a0.AppUtils;
import common.base.log.LogUtil;
import common.base.util.prefs.PreferenceHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * View type 0 uses the image layout and type 1 the video layout, as registered in the constructor;
 * `convert` switches on these same numbers.
 */
public class PaiLastedDynamicAdapter extends BaseMultiItemQuickAdapter<PaiDynamicItem, BaseViewHolder> {


    // nine-grid views currently bound; removed again when their holder is recycled
    public Set<YcNineGridView> nineGridViews;
    /**
     * Filled only through `addImageView` and read back through `getImageViews`; `convert` never
     * adds to it.
     */
    public Set<SimpleDraweeView> imageViews;
    /**
     * Keyed by layout position and passed to `setExpandableText`, so a row's expanded or collapsed
     * state survives rebinding at that position.
     */
    public SparseBooleanArray expandStates;
    /**
     * The `true` here is replaced in the constructor by the stored "wifi_video" preference, which
     * defaults to false.
     */
    public Boolean wifiAutoPlay = true;
    public FragmentManager fragmentManager;

    @Override
    public void convert(final BaseViewHolder holder, PaiDynamicItem item) {
        // An item without an entity returns before any view of the holder is touched.
        final InfoFlowPaiEntity entity = item.getEntity();
        if (entity == null) {
            return;
        }
        // Only the first row hides its divider, so the list does not start with a separator line.
        if (holder.getAdapterPosition() == 0) {
            holder.hideView(R.id.divider);
        } else {
            holder.setVisibleOrInvisible(R.id.divider, true);
        }

        // Order in this chain matters: the long-click listener copies the current text of
        // `expandable_text`, so it must come after `setExpandableText` has filled that view;
        // otherwise it would copy the text of the previous post bound to this holder.
        holder.setAvatar(mContext, R.id.simpleDraweeView_head, entity.getAvatar())
                .setOnClickListener2(R.id.simpleDraweeView_head, new AvatarClickListener(mContext, entity.getUser_id()))
                .setText2(R.id.tv_name, entity.getNickname())
                .setText2(R.id.tv_time, entity.getCreated_at())
                .setLevelTags(entity.getGender(), entity.getU_level(),
                        entity.getLv_name(), entity.getIs_join_meet(), entity.getGroup_name(), entity.getGroup_color())
                .setOnClickListener2(R.id.ll_below, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 更多按钮: a hidden post, or every post of a hidden user, leaves the list
                        new PaiMoreDialog(mContext, entity, new PaiMoreDialog.Callback() {
                            @Override
                            public void onItemAction(int id) {
                                // Removes only the first post whose id matches and reports a
                                // single removal, so the list can animate just that row.
                                for (int i = 0; i < mData.size(); i++) {
                                    if (mData.get(i).getEntity() != null && mData.get(i).getEntity().getId() == id) {
                                        mData.remove(i);
                                        notifyItemRemoved(i);
                                        break;
                                    }
                                }
                            }

                            @Override
                            public void onItemDelete(int userId) {
                                // Walks backwards so each `remove(i)` only shifts items that were
                                // already checked. With 5 items and matches at 1 and 3, index 3
                                // goes first, then 1; a forward walk would skip the item that
                                // slides into a removed slot.
                                for (int i = mData.size() - 1; i >= 0; i--) {
                                    if (mData.get(i).getEntity() != null && mData.get(i).getEntity().getUser_id() == userId) {
                                        mData.remove(i);
                                    }
                                }
                                // The removals can be scattered, so the whole list is refreshed
                                // instead of reporting each one.
                                notifyDataSetChanged();
                                BlacklistUtil.onBlacklisted(userId + "");
                            }
                        }).show();
                    }
                })
                .setLikeIcon(mContext, R.id.img_zan, entity.getIs_liked())
                .setReplies(mContext, entity.getReply_num(), entity, fragmentManager, PaiLastedDynamicAdapter.this)
                .setExpandableText(mContext, expandStates, holder.getLayoutPosition(), R.id.expand_text_view, R.id.expandable_text,
                        entity.getContent(), entity.getTags(), entity.getUser_id(), entity.getModule_from())
                .setOnClickListener2(R.id.expandable_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ad posts jump to their configured target. Other posts open the detail
                        // screen with the post id as a string, unless `isFastClick` reports a tap
                        // within the last second.
                        if (entity.getIs_ad() == 1) {
                            AppUtils.jumpToTarget(mContext, entity.getTo_type(), "" + entity.getTo_id(), "", entity.getTo_url(), 0, "");
                        } else {
                            if (!isFastClick()) {
                                Intent investigationDetailIntent = new Intent(mContext, PaiDetailActivity.class);
                                investigationDetailIntent.putExtra("id", "" + entity.getId());
                                mContext.startActivity(investigationDetailIntent);
                            }
                        }
                    }
                })
                .setOnLongClickListener2(R.id.expandable_text, new ContentLongClickListener(mContext, ((TextView) holder.getView(R.id.expandable_text)).getText().toString()))
                .setOnClickListener2(R.id.tv_share, new ShareClickListener(mContext, entity))
                .setOnClickListener2(R.id.ll_zan_operation, new LikeClickListener(mContext, entity, holder))
                .setOnClickListener2(R.id.tv_pinglun, new CommentClickListener(entity, mContext, fragmentManager, PaiLastedDynamicAdapter.this));
        // `isEmpty` treats both null and "" as no address, so the location row is hidden.
        if (TextUtils.isEmpty(entity.getAddress())) {
            holder.hideView(R.id.address_Layout);
        } else {
            holder.setVisibleOrInvisible(R.id.address_Layout, true);
            holder.setText2(R.id.tv_address, entity.getAddress());
        }

        // Ads hide the share row, the more button and `tv_below`; the promo badge appears only
        // when `show_ad` is above 0. Non-ads set all four back, because a reused holder may still
        // show the state of an earlier ad.
        if (entity.getIs_ad() == 1) {
            holder.hideView(R.id.share_layout);
            holder.hideView(R.id.ll_below);
            holder.hideView(R.id.tv_below);
            if (entity.getShow_ad() > 0) {
                holder.setVisibleOrInvisible(R.id.imv_tuiguang, true);
            } else {
                holder.hideView(R.id.imv_tuiguang);
            }
        } else {
            holder.setVisibleOrInvisible(R.id.share_layout, true);
            holder.setVisibleOrInvisible(R.id.ll_below, true);
            holder.setVisibleOrInvisible(R.id.tv_below, true);
            holder.hideView(R.id.imv_tuiguang);
        }

        // Only a `vip` value of 0 hides the badge; any other value shows it.
        if (entity.getVip() == 0) {
            holder.hideView(R.id.imv_vip);
        } else {
            holder.setVisibleOrInvisible(R.id.imv_vip, true);
        }
        // Only image posts (type 0) fill the nine grid, and the grid view returned from that call
        // is recorded. Video posts (type 1) need nothing more here, and any other type is just
        // logged.
        if (mData.size() > 0) {
            switch (holder.getItemViewType()) {
                case 0:
                    holder.setNineGridImages(holder.getLayoutPosition(), R.id.imageLayout, entity);
                    nineGridViews.add(holder.setNineGridEntity(R.id.imageLayout, entity));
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
        // View types are registered whatever the first list holds, so items added later find their layouts.
        addItemType(0, R.layout.pai_recommend_image_content);
        addItemType(1, R.layout.pai_recommend_video_content);
        expandStates = new SparseBooleanArray();
        nineGridViews = new HashSet<>();
        imageViews = new HashSet<>();
        // Overwrites the field's initial `true`; if nothing is stored, the value becomes false.
        wifiAutoPlay = PreferenceHelper.getInstance().getBoolean("wifi_video", false);
    }

    /**
     * Lets code outside `convert` register a grid view in the same set that `onViewRecycled`
     * prunes.
     */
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
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        BaseViewHolder viewHolder = holder;
        // Drops this holder's grid view so the set does not keep views that now belong to recycled
        // rows.
        nineGridViews.remove(viewHolder.getNineGridView(R.id.imageLayout));
    }

    /**
     * Zero makes the first check compare against a time far in the past, so the first tap is never
     * treated as fast.
     */
    public long lastClickTime = 0;

    /**
     * Stores the current time on every call, even when it returns true. Taps at 5000, 5800 and
     * 6500 ms give false, then true (800 ms), then true again (700 ms after the blocked tap), so
     * steady tapping keeps being blocked.
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        return timeD <= 1000;
    }

    public void setWifiAutoPlay(boolean wifiAutoPlay) {
        this.wifiAutoPlay = wifiAutoPlay;
    }
}
