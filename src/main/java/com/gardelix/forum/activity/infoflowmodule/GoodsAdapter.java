/*
 * Binds a list of goods cards, each with an image, a title, price text and an optional coloured
 * corner tag. setItems replaces the contents and records the module id used in click reports.
 * onBindViewHolder fills each card, parses the tag colour with a fallback, derives the arrow
 * colour from it, and loads the image over a randomly chosen placeholder. Tapping a card, unless
 * it follows too quickly on a previous tap, opens the item's target and then reports the click.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowGoodsEntity;
import com.gardelix.forum.util.StaticUtil;
import com.gardelix.forum.wedgit.TriangleView;

import common.base.image.ImageLoader;
import g.q.a.a0.AppUtils;
import g.q.a.a0.StatisticsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GoodsAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;
    public List<InfoFlowGoodsEntity.ItemsBean> items;
    public Random random;
    public int moduleId;

    public GoodsAdapter(Context context) {
        this.context = context;
        this.random = new Random();
        this.items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        if (null != items) {
            return items.size();
        }
        return 0;
    }

    /**
     * Copies the list into the adapter's own list, so later changes to the caller's list are not
     * seen, and a null list throws at addAll. Clearing first means repeated calls never pile up
     * duplicates.
     */
    public void setItems(List<InfoFlowGoodsEntity.ItemsBean> list,int moduleId) {
        items.clear();
        items.addAll(list);
        this.moduleId = moduleId;
        notifyDataSetChanged();
    }

    /**
     * Keeps hue and saturation but fixes the HSV value at 0.6. For example, pure red 0xFFFF0000 is
     * (0,1,1) and becomes (0,1,0.6), which is 0xFF990000.
     */
    private int lightenColor(@ColorInt int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = 0.6f; // value component
        color = Color.HSVToColor(hsv);
        return color;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
        final InfoFlowGoodsEntity.ItemsBean item = items.get(position);

        // An empty or null tag text hides both the tag and its arrow; otherwise both are shown
        // with the text and the derived colours.
        if(TextUtils.isEmpty(item.getTag_text())) {
            goodsViewHolder.subscriptView.setVisibility(View.GONE);
            goodsViewHolder.arrowView.setVisibility(View.GONE);
        } else {
            goodsViewHolder.subscriptView.setVisibility(View.VISIBLE);
            goodsViewHolder.arrowView.setVisibility(View.VISIBLE);
            goodsViewHolder.subscriptView.setText(item.getTag_text());
            // get color
            @ColorInt int color = parseTagColor(item);
            goodsViewHolder.subscriptView.setBackgroundColor(color);
            goodsViewHolder.arrowView.setColor(lightenColor(color));
        }
        goodsViewHolder.titleView.setText(item.getTitle());
        goodsViewHolder.descView.setText(item.getPrice());
        loadImage(goodsViewHolder.iconView, item.getImage());
        // A new listener per bind captures this position's item, so a recycled card never opens
        // the item it showed before.
        goodsViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isFastDoubleClick()) {
                    return;
                }
                AppUtils.openDirect(context, item.getDirect(), item.getNeed_login());
                StatisticsHelper.reportClick(215, 0, moduleId, item.getProduct_id());
            }
        });

    }

    /**
     * Accepts a colour with or without '#', so "ff5c36" becomes "#ff5c36". A null or unparsable
     * value throws inside the try and falls back to the color_ff5c36 resource.
     */
    private int parseTagColor(InfoFlowGoodsEntity.ItemsBean item) {
        try {
            return item.getTag_color().contains("#") ? Color.parseColor(item.getTag_color()) : Color.parseColor("#" + item.getTag_color());
        } catch (Exception e) {
            return context.getResources().getColor(R.color.color_ff5c36);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(inflater.inflate(R.layout.item_goods_item, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return 1006;
    }

    private void loadImage(SimpleDraweeView view, String path) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        // The index is 0..6, so placeholderDrawables needs at least seven entries; the same
        // drawable serves as both placeholder and failure image.
        Drawable drawable = StaticUtil.placeholderDrawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        // A null path becomes the string "null"; the image is requested resized to 200x200.
        ImageLoader.loadResized(view, path + "", 200, 200);
    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder {

        public TextView descView;
        public SimpleDraweeView iconView;
        public TextView titleView;
        public TriangleView arrowView;
        public View rootView;
        public TextView subscriptView;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            descView = itemView.findViewById(R.id.tv_desc);
            iconView = itemView.findViewById(R.id.simpleDraweeView);
            titleView = itemView.findViewById(R.id.tv_title);
            subscriptView = itemView.findViewById(R.id.tv_subscript);
            arrowView = itemView.findViewById(R.id.iv_arrow);
            rootView = itemView;
        }
    }
}
