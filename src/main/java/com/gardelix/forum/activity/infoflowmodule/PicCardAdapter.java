/*
 * Shows a row of picture cards, each with an icon, a title, an optional description and an
 * optional corner badge. updateItems replaces the cards and the source id. onBindViewHolder picks
 * the badge from the subscript value and the title text from the useTitle flag. Tapping a card
 * opens its direct target, records it as read and reports it; a new-badged card whose open returns
 * 0 is marked clicked and redrawn without the badge. loadIcon gives each image a random
 * placeholder from a shared set.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.entity.infoflowmodule.AbovePictureEntiy;
import com.gardelix.forum.util.StaticUtil;

import common.base.image.ImageLoader;
import g.q.a.a0.AppUtils;
import common.forum.app.util.ReadRecorder;
import g.q.a.a0.StatisticsHelper;
import common.forum.app.util.TextFormatUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PicCardAdapter extends RecyclerView.Adapter {
    private Context context;
    private int sourceId;
    /**
     * Chooses a placeholder image for each icon load.
     */
    private Random random;
    private List<AbovePictureEntiy.itemsBean> items;
    private LayoutInflater inflater;
    /**
     * True shows the title plus the description; false hides the description and shows the bean's
     * name in the title view.
     */
    private boolean useTitle = true;

    public PicCardAdapter(Context context) {
        // Defaults to title-and-description mode.
        this(context, true);
    }

    public PicCardAdapter(Context context, boolean useTitle) {
        super();
        this.context = context;
        random = new Random();
        items = new ArrayList<>();
        this.useTitle = useTitle;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // All cards share view type 1025.
        return 1025;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    /**
     * Replaces all cards with a copy of the given list, which must not be null, and stores the
     * source id for click reports.
     */
    public void updateItems(List<AbovePictureEntiy.itemsBean> list, int sourceId) {
        items.clear();
        items.addAll(list);
        this.sourceId = sourceId;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding is printed, and the card keeps whatever was set before the
        // exception.
        try {
            PicCardViewHolder viewHolder = (PicCardViewHolder) holder;
            final AbovePictureEntiy.itemsBean item = items.get(position);
            // The leading spacer shows only before the first card.
            if (position == 0) {
                viewHolder.spacer.setVisibility(View.VISIBLE);
            } else {
                viewHolder.spacer.setVisibility(View.GONE);
            }
            loadIcon(viewHolder.icon, item.getIcon());
            viewHolder.descText.setText(item.getDesc());
            // Subscript 0 hides the badge, and 1 and 2 show fixed text badges with their own
            // backgrounds. 3 shows a badge image from subscript_icon, and 4 shows formatted
            // subscript_content text. Any other value leaves the badge as the last bind left it.
            if (item.getSubscript() == 0) {
                viewHolder.hotIcon.setVisibility(View.GONE);
                viewHolder.hotText.setVisibility(View.GONE);
            } else if (item.getSubscript() == 1) {
                viewHolder.hotText.setText("新");
                viewHolder.hotText.setBackgroundResource(R.drawable.corner_green_2);
                viewHolder.hotText.setVisibility(View.VISIBLE);
                viewHolder.hotIcon.setVisibility(View.GONE);
            } else if (item.getSubscript() == 2) {
                viewHolder.hotText.setText("热");
                viewHolder.hotText.setBackgroundResource(R.drawable.corner_fd3_3);
                viewHolder.hotText.setVisibility(View.VISIBLE);
                viewHolder.hotIcon.setVisibility(View.GONE);
            } else if (item.getSubscript() == 3) {
                loadIcon(viewHolder.hotIcon, item.getSubscript_icon());
                viewHolder.hotText.setVisibility(View.GONE);
                viewHolder.hotIcon.setVisibility(View.VISIBLE);
            } else if (item.getSubscript() == 4) {
                viewHolder.hotText.setText(TextFormatUtil.Companion.format(item.getSubscript_content()));
                viewHolder.hotText.setBackgroundResource(R.drawable.corner_green_2);
                viewHolder.hotIcon.setVisibility(View.GONE);
                viewHolder.hotText.setVisibility(View.VISIBLE);
            }
            if (useTitle) {
                viewHolder.descText.setVisibility(View.VISIBLE);
                viewHolder.titleText.setText(item.getTitle());
            } else {
                viewHolder.descText.setVisibility(View.GONE);
                viewHolder.titleText.setText(item.getName());
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.isFastDoubleClick()) {
                        return;
                    }
                    // The new badge is cleared only when openDirect returns 0 and the subscript is
                    // 1. For example, such a card is marked through markNewItemClicked and set to
                    // 0; its rebind then takes the subscript 0 branch and hides the badge.
                    if (AppUtils.openDirect(context, item.getDirect(), item.getNeed_login()) == 0) {
                        if (item.getSubscript() == 1) {
                            AppUtils.markNewItemClicked(item.getId());
                            item.setSubscript(0);
                            notifyItemChanged(position);
                        }
                    }
                    // Read recording and the 2041 click report run on every accepted tap, whatever
                    // openDirect returned.
                    ReadRecorder.getInstance().record(item.getId());
                    StatisticsHelper.reportClick(2041, 0, sourceId, item.getId());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PicCardViewHolder(inflater.inflate(R.layout.item_above_picture_card, parent, false));
    }

    /**
     * A static holder: it caches the card's six child views and keeps no reference to the adapter.
     */
    public static class PicCardViewHolder extends RecyclerView.ViewHolder {

        private Space spacer;
        private SimpleDraweeView icon;
        private TextView descText;
        private SimpleDraweeView hotIcon;
        private TextView hotText;
        private TextView titleText;

        public PicCardViewHolder(@NonNull View itemView) {
            super(itemView);
            spacer = itemView.findViewById(R.id.lSpace_item_above_picture_card);
            icon = itemView.findViewById(R.id.iv_item_above_picture_card);
            hotIcon = itemView.findViewById(R.id.hotIv_item_above_picture_card);
            titleText = itemView.findViewById(R.id.title_item_above_picture_card);
            descText = itemView.findViewById(R.id.desc_item_above_picture_card);
            hotText = itemView.findViewById(R.id.hotTv_item_above_picture_card);
        }
    }

    /**
     * Picks a shared placeholder at random, index 0 to 6, and uses it for both the placeholder and
     * the failure image. The same card can therefore get a different placeholder on each bind.
     */
    private void loadIcon(SimpleDraweeView imageView, String url) {
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        Drawable defaultDrawable = StaticUtil.placeholderDrawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(defaultDrawable);
        hierarchy.setFailureImage(defaultDrawable);
        // Appending an empty string passes the text "null" rather than null when the URL is
        // missing.
        ImageLoader.loadImage(imageView, url + "");
    }
}
