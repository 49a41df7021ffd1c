/*
 * Binds the user-area entrance icons, each with a title, an optional circular cover and a badge
 * selected by the item's subscript code. The list-taking constructor counts drafts and pending
 * drafts once, only for a logged-in user. onBindViewHolder shows those counts on the draft entry
 * (subscript 10). Clicking an entry follows its direct link, clears a new badge by resetting the
 * subscript to 0 and rebinding the row, and records the id as read.
 */
package com.gardelix.forum.activity.infoflowmodule.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowIconEntranceEntity;
import com.gardelix.forum.wedgit.MsgView;
import com.wangjing.dbhelper.model.MyDraftEntity;

import common.base.account.manager.UserManager;
import common.base.image.ImageLoader;
import common.forum.app.util.ReadRecorder;
import g.q.a.a0.AppUtils;
import common.forum.app.db.DraftHelper;

import java.util.ArrayList;
import java.util.List;

public class IconEntranceUserItemAdapter extends RecyclerView.Adapter<IconEntranceUserItemAdapter.UserItemViewHolder> {

    //占位图缓存
    public ColorDrawable defaultDrawable;
    public Context context;
    /**
     * Set by the constructors and replaced wholesale by addData. The adapter holds the caller's
     * list object itself.
     */
    public List<InfoFlowIconEntranceEntity.Item> items;
    public boolean showCover;
    public LayoutInflater inflater;
    /**
     * The draft and pending totals are filled only by the list constructor and stay 0 otherwise.
     * Neither addData nor binding recomputes them.
     */
    public int draftCount = 0;
    public int pendingCount = 0;

    /**
     * Starts with an empty list and both counts at 0; rows arrive through addData.
     */
    public IconEntranceUserItemAdapter(Context context, boolean showCover) {
        this.context = context;
        this.showCover = showCover;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public IconEntranceUserItemAdapter(Context context, List<InfoFlowIconEntranceEntity.Item> items, boolean showCover) {
        this.context = context;
        this.items = items;
        this.showCover = showCover;
        inflater = LayoutInflater.from(context);
        // Counts are read only when a user is logged in. A null or empty result leaves the
        // matching count at 0.
        if (UserManager.getInstance().isLogin()) {
            List<MyDraftEntity> drafts = DraftHelper.getDrafts();
            if (drafts != null && drafts.size() != 0) {
                draftCount += drafts.size();
            }
            List<MyDraftEntity> pendings = DraftHelper.getPendingDrafts();
            if (pendings != null && pendings.size() != 0) {
                pendingCount += pendings.size();
            }
        }

    }

    public void addData(List<InfoFlowIconEntranceEntity.Item> list) {
        // Keeps the given list itself, so later changes to it appear on the next refresh.
        this.items = list;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public UserItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new UserItemViewHolder(inflater.inflate(R.layout.item_user_entrance_item, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(UserItemViewHolder userItemViewHolder, final int position) {
        final InfoFlowIconEntranceEntity.Item item = items.get(position);
        userItemViewHolder.titleView.setText(item.getTitle());
        if (showCover) {
            // Made on the first cover bind and then shared by all rows as placeholder and failure
            // image.
            if (defaultDrawable == null) {
                defaultDrawable = new ColorDrawable(context.getResources().getColor(R.color.grey_image_default_bg));
            }
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                    .setRoundingParams(RoundingParams.asCircle())
                    .setFailureImage(defaultDrawable)
                    .setPlaceholderImage(defaultDrawable)
                    .build();
            userItemViewHolder.iconView.setHierarchy(hierarchy);
        }

        // Requested at 50 by 50 after any cover hierarchy is set, so the circle rounding applies
        // to it.
        ImageLoader.loadResized(userItemViewHolder.iconView, "" + item.getIcon(), 50, 50);
        // Subscript 1 shows the new mark until the id is read, 2 the hot mark and 10 the draft
        // counter. Any other value hides all three views.
        if (item.getSubscript() == 1) {//new
            userItemViewHolder.tipView.setVisibility(View.GONE);
            if (AppUtils.isSubscriptRead(item.getId())) {
                userItemViewHolder.newView.setVisibility(View.GONE);
                userItemViewHolder.hotView.setVisibility(View.GONE);
            } else {
                userItemViewHolder.newView.setVisibility(View.VISIBLE);
                userItemViewHolder.hotView.setVisibility(View.GONE);
            }
        } else if (item.getSubscript() == 2) {//hot
            userItemViewHolder.tipView.setVisibility(View.GONE);
            userItemViewHolder.newView.setVisibility(View.GONE);
            userItemViewHolder.hotView.setVisibility(View.VISIBLE);
        } else if (item.getSubscript() == 10) {//草稿
            userItemViewHolder.newView.setVisibility(View.GONE);
            userItemViewHolder.hotView.setVisibility(View.GONE);
            // Drafts take precedence over pending posts. With 2 drafts and 3 pending the tip shows
            // 2 on color_ff0000; with 0 drafts and 3 pending it shows 3 on color_999999. With
            // neither it becomes INVISIBLE, which keeps its space in the layout.
            if (draftCount > 0) {
                userItemViewHolder.tipView.setVisibility(View.VISIBLE);
                userItemViewHolder.tipView.setBackgroundColor(context.getResources().getColor(R.color.color_ff0000));
                userItemViewHolder.tipView.showCount(draftCount);
            } else if (pendingCount > 0) {
                userItemViewHolder.tipView.setVisibility(View.VISIBLE);
                userItemViewHolder.tipView.setBackgroundColor(context.getResources().getColor(R.color.color_999999));
                userItemViewHolder.tipView.showCount(pendingCount);
            } else {
                userItemViewHolder.tipView.setVisibility(View.INVISIBLE);
            }
        } else {
            userItemViewHolder.newView.setVisibility(View.GONE);
            userItemViewHolder.hotView.setVisibility(View.GONE);
            userItemViewHolder.tipView.setVisibility(View.GONE);
        }

        userItemViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isFastDoubleClick()) {
                    return;
                }
                // The open result is ignored. For subscript 1 the item is marked clicked, reset to
                // 0 and its row rebound, which hides the new mark.
                AppUtils.openDirect(context, item.getDirect(), item.getNeed_login());
                if (item.getSubscript() == 1) {
                    AppUtils.markNewItemClicked(item.getId());
                    item.setSubscript(0);
                    notifyItemChanged(position);
                }
                // Every tap that passes the double-click check records the id.
                ReadRecorder.getInstance().record(item.getId());
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // One constant type for all rows, so every holder can be reused for any position.
        return 1017;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the view tree
     * again.
     */
    public class UserItemViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView titleView;
        public SimpleDraweeView iconView;
        public ImageView newView;
        public ImageView hotView;
        public MsgView tipView;

        public UserItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            titleView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.sdv_icon);
            newView = itemView.findViewById(R.id.imv_new);
            hotView = itemView.findViewById(R.id.imv_hot);
            tipView = itemView.findViewById(R.id.msg_tip);
        }
    }
}
