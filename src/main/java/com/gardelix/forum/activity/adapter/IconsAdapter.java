/*
 * Shows nine badge slots. Each slot displays the badge whose position field equals the slot's
 * 1-based index. setBadges copies in a new list and rebinds. setIconLayout sets the size and
 * margin that onBindViewHolder applies to every slot, with 15dp used when the size is 0. Slots
 * without a matching badge stay hidden and cleared.
 */
package com.gardelix.forum.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.entity.my.UserBadgeEntity;

import common.base.image.ImageLoader;
import g.q.a.a0.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class IconsAdapter extends RecyclerView.Adapter<IconsAdapter.IconViewHolder> {

    public static final int VIEW_TYPE_ICON = 1001;

    public Context context;
    /**
     * The slot count reported while badges is non-null. Badge positions outside 1 to 9 never match
     * a slot.
     */
    public final int maxCount = 9;

    public int iconSize;
    public int iconMargin;
    public List<UserBadgeEntity> badges = new ArrayList<>();
    public int[] badgeColors = new int[]{R.color.red_error, R.color.blue50, R.color.green_complete, R.color.gray, R.color.black,
            R.color.color_female_selected, R.color.color_notification_orange_normal, R.color.color_f6ad10, R.color.color_e74809};

    public IconsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull IconViewHolder holder, int position) {
        // The loop stops at the first match. A slot is hidden and cleared first, so with an empty
        // list or no match a recycled slot does not keep its last state.
        holder.iconView.setVisibility(View.GONE);
        holder.iconView.setImageResource(R.color.transparent);
        for (UserBadgeEntity entity : badges) {
            // The slot index is 0-based and badge positions are 1-based, so slot 0 shows the badge
            // with position 1.
            if (entity.getPosition() == position + 1) {
                holder.iconView.setVisibility(View.VISIBLE);
                // The badge is requested at 400 by 400 through loadResized, independent of the
                // slot size that adaptIcon sets.
                ImageLoader.loadResized(holder.iconView, entity.getBadge(), 400, 400);
                break;
            } else {
                holder.iconView.setVisibility(View.GONE);
                holder.iconView.setImageResource(R.color.transparent);
            }
        }
        // Runs for shown and hidden slots alike, so every slot gets the current size and margin.
        adaptIcon(holder.iconView, iconSize, iconMargin);
    }

    @Override
    public int getItemCount() {
        // Returns nine even for an empty list, so the slots exist and the unmatched ones render
        // nothing.
        return badges == null ? 0 : maxCount;
    }

    @NonNull
    @Override
    public IconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_avator_icon, parent, false);
        return new IconViewHolder(rootView);
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ICON;
    }

    public class IconViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView iconView;

        public IconViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_avator_icon);
        }
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list do
     * not reach it. A null argument makes addAll throw NullPointerException.
     */
    public void setBadges(List<UserBadgeEntity> badges) {
        this.badges.clear();
        this.badges.addAll(badges);
        notifyDataSetChanged();
    }

    /**
     * A size of 0 means no layout was set and falls back to 15dp for width and height. The margin
     * applies to all four sides, so a margin of 4 gives 4px each side. The cast requires the item
     * layout's params to be MarginLayoutParams.
     */
    private void adaptIcon(SimpleDraweeView iconView, int adaptSize, int adaptMargin) {
        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
        if (adaptSize != 0) {
            layoutParams.height = adaptSize;
            layoutParams.width = adaptSize;
        } else {
            layoutParams.height = AppUtils.dip2px(context, 15);
            layoutParams.width = AppUtils.dip2px(context, 15);
        }
        iconView.setLayoutParams(layoutParams);
        ViewGroup.MarginLayoutParams publishIconLayoutParams = (ViewGroup.MarginLayoutParams) iconView.getLayoutParams();
        publishIconLayoutParams.setMargins(adaptMargin, adaptMargin, adaptMargin, adaptMargin);
        iconView.setLayoutParams(publishIconLayoutParams);
    }

    /**
     * Both values are pixels applied directly to LayoutParams, and notifyDataSetChanged rebinds
     * existing slots so they pick them up.
     */
    public void setIconLayout(int iconSize, int iconMargin) {
        this.iconSize = iconSize;
        this.iconMargin = iconMargin;
        notifyDataSetChanged();
    }
}
