/*
 * Binds topic-recommendation cards, each an image with an optional name, description and cover
 * view. setData stores a hideDetails flag and the module id, replaces the items, then redraws all
 * cards. With the flag set the cover is hidden and both texts are blanked; otherwise the name is
 * wrapped in # marks. Each bind gives the image a randomly picked placeholder, and a tap opens the
 * item's target and reports the module id with the topic id.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowTopicRecommendEntity;
import com.gardelix.forum.util.StaticUtil;

import common.base.image.ImageLoader;
import g.q.a.a0.AppUtils;
import g.q.a.a0.StatisticsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 话题推荐Adapter
 */

public class TopicRecommendAdapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;
    public List<InfoFlowTopicRecommendEntity.ItemsBean> items;
    public Random random;
    /**
     * Starts true, so details stay hidden until setData passes false.
     */
    public boolean hideDetails = true;
    public int moduleId;

    public TopicRecommendAdapter(Context context) {
        this.context = context;
        random = new Random();
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return null != items ? items.size() : 0;
    }

    public void setData(List<InfoFlowTopicRecommendEntity.ItemsBean> items, boolean hideDetails, int moduleId) {
        // Flag and module id are stored before notifyDataSetChanged so the redraw uses the new
        // values.
        this.hideDetails = hideDetails;
        this.moduleId = moduleId;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopicRecommendViewHolder topicRecommendViewHolder = (TopicRecommendViewHolder) holder;
        final InfoFlowTopicRecommendEntity.ItemsBean item = items.get(position);
        // Both branches set all three views, since a recycled holder would otherwise keep the
        // previous card's texts or cover. E.g. a name of cats is shown as #cats#.
        if (hideDetails) {
            topicRecommendViewHolder.coverView.setVisibility(View.GONE);
            topicRecommendViewHolder.nameView.setText("");
            topicRecommendViewHolder.descView.setText("");
        } else {
            topicRecommendViewHolder.coverView.setVisibility(View.VISIBLE);
            topicRecommendViewHolder.nameView.setText("#" + item.getName() + "#");
            topicRecommendViewHolder.descView.setText(item.getDesc());
        }
        loadImage(topicRecommendViewHolder.imageView, item.getImage());
        topicRecommendViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isFastDoubleClick()) return;
                AppUtils.openDirect(context, item.getDirect(), item.getNeed_login());
                // Reports the topic id, where the other adapters here report the item id.
                StatisticsHelper.reportClick(212, 0, moduleId, item.getTopic_id());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicRecommendViewHolder(inflater.inflate(R.layout.item_topic_recommmend_item, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return 1004;
    }

    /**
     * nextInt(7) picks an index from 0 to 6 in StaticUtil.placeholderDrawables. The same drawable
     * serves as placeholder and failure image, so a failed load keeps the tile shown while
     * loading. The pick is made again on every bind, so a card can show a different placeholder
     * after being scrolled back. The url is then loaded resized to 200 by 150.
     */
    private void loadImage(SimpleDraweeView imageView, String url) {
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        Drawable drawable = StaticUtil.placeholderDrawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        ImageLoader.loadResized(imageView, url + "", 200, 150);
    }

    public class TopicRecommendViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout rootLayout;
        public SimpleDraweeView imageView;
        public TextView nameView, descView;
        public View coverView;

        public TopicRecommendViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.rl_root);
            imageView = view.findViewById(R.id.simpleDraweeView);
            nameView = view.findViewById(R.id.tv_topic_name);
            descView = view.findViewById(R.id.tv_topic_desc);
            coverView = view.findViewById(R.id.cover);
        }
    }
}
