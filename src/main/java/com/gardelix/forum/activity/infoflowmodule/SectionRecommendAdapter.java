/*
 * Binds recommended-section entries, each a small image and a name, into a RecyclerView. setData
 * replaces the list and forum id and redraws all rows. onBindViewHolder loads the image over a
 * randomly chosen placeholder, sets the name, and attaches a click handler that opens the entry's
 * target and reports the click with the entry's fid and the forum id. No badge or read state is
 * kept.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowSectionRecommendEntity;
import com.gardelix.forum.util.StaticUtil;

import common.base.image.ImageLoader;
import g.q.a.a0.AppUtils;
import g.q.a.a0.StatisticsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SectionRecommendAdapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;
    public List<InfoFlowSectionRecommendEntity.ItemsBean> items;
    /**
     * One Random per adapter, drawn from on every image bind, so a row's placeholder can change
     * each time it is bound again.
     */
    public Random random;
    public int forumId;

    public SectionRecommendAdapter(Context context) {
        this.context = context;
        random = new Random();
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        return 1005;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SectionRecommendViewHolder(inflater.inflate(R.layout.item_section_recommmend_item, parent, false));
    }

    /**
     * items must be non-null because addAll reads it; its entries are copied into the adapter's
     * own list before all rows are redrawn.
     */
    public void setData(List<InfoFlowSectionRecommendEntity.ItemsBean> items, int forumId) {
        this.items.clear();
        this.items.addAll(items);
        this.forumId = forumId;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SectionRecommendViewHolder viewHolder = (SectionRecommendViewHolder) holder;
        InfoFlowSectionRecommendEntity.ItemsBean item = items.get(position);
        loadImage(viewHolder.imageView, item.getImage());
        viewHolder.titleText.setText(item.getName());
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isFastDoubleClick()) {
                    return;
                }
                AppUtils.openDirect(context, item.getDirect(), item.getNeed_login());
                // Reported for each click that passes the double-click check; the return value of
                // openDirect is not checked here.
                StatisticsHelper.reportClick(214, 0, item.getFid(), forumId);
            }
        });
    }

    private void loadImage(SimpleDraweeView imageView, String url) {
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        // nextInt(7) yields 0 to 6, so only the first seven placeholder drawables are used; one
        // drawable serves as both placeholder and failure image, stretched by FIT_XY to fill the
        // view.
        Drawable drawable = StaticUtil.placeholderDrawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable, ScalingUtils.ScaleType.FIT_XY);
        hierarchy.setFailureImage(drawable, ScalingUtils.ScaleType.FIT_XY);

        // The image is requested at 100 × 100, and appending "" passes the string "null" when the
        // URL is null.
        ImageLoader.loadResized(imageView, url + "", 100, 100);
    }

    public class SectionRecommendViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public SimpleDraweeView imageView;
        public TextView titleText;

        public SectionRecommendViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            imageView = itemView.findViewById(R.id.simpleDraweeView);
            titleText = itemView.findViewById(R.id.tv_title);
        }
    }
}
