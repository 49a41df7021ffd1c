/*
 * Shows a recommended-topics module made of a header view and, under it, a horizontal RecyclerView
 * driven by TopicRecommendAdapter. The outer adapter always has one row. onCreateViewHolder builds
 * the inner list with a RecycledViewPool passed in from outside. bindItem pushes the header config
 * and the item data into the row. The inner list's scroll state is saved in
 * onViewDetachedFromWindow and restored on the next bind through scrollPosition and scrollOffset,
 * so the horizontal position survives the row leaving the screen and being rebound.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.commonview.ModuleTopView.BaseModuleTopView;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowTopicRecommendEntity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import common.base.log.LogUtil;
import g.q.a.h.j.c.a.ModuleTopViewConfig;

public class InfoFlowTopicRecommendAdapter extends QfModuleAdapter<InfoFlowTopicRecommendEntity, InfoFlowTopicRecommendAdapter.RecommendViewHolder> {
    public Context context;
    public InfoFlowTopicRecommendEntity entity;
    public LayoutHelper layoutHelper;
    public int itemCount = 0;
    public LayoutInflater inflater;
    /**
     * This pool is set on every inner list built by this adapter, so those lists can reuse each
     * other's item views.
     */
    public RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * These hold the index of the first visible inner item and its pixel offset; they are written
     * on detach and read on bind, and they start at 0 so the first bind shows the list from its
     * start.
     */
    public int scrollPosition = 0;
    public int scrollOffset = 0;

    public InfoFlowTopicRecommendAdapter(Context context, InfoFlowTopicRecommendEntity entity, RecyclerView.RecycledViewPool recycledViewPool) {
        this.context = context;
        layoutHelper = new LinearLayoutHelper();
        itemCount = 1;
        this.entity = entity;
        this.recycledViewPool = recycledViewPool;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return 212;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public InfoFlowTopicRecommendEntity getTrackItem() {
        return entity;
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_module_recommend_topic, parent, false);
        return new RecommendViewHolder(view, context, recycledViewPool);
    }

    @Override
    public void bindItem(@NonNull RecommendViewHolder holder, int position, int indexCount) {
        ModuleTopViewConfig config = new ModuleTopViewConfig.ModuleConfigBuilder()
                .setTitle(entity.getTitle())
                .setShowTitle(entity.getShow_title())
                .setDescStatus(entity.getDesc_status())
                .setDescContent(entity.getDesc_content())
                .setDirect(entity.getDirect())
                .build();
        holder.topView.setConfig(config);
        // The second argument is true only when show_layer is 0, and indexCount is handed on
        // unchanged to the inner adapter.
        holder.adapter.setData(entity.getItems(), entity.getShow_layer() == 0, indexCount);
        // 恢复横向列表上次的滚动位置
        holder.layoutManager.scrollToPositionWithOffset(scrollPosition, scrollOffset);
    }

    /**
     * Only the reference is swapped, with no notify call, so the new data appears on the next
     * bind.
     */
    public void setEntity(InfoFlowTopicRecommendEntity entity) {
        this.entity = entity;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecommendViewHolder holder) {
        // When the inner list is empty, the position is NO_POSITION (-1), findViewByPosition
        // returns null, and the saved values stay as they were.
        int position = holder.layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = holder.layoutManager.findViewByPosition(position);
        if (firstVisibleChildView != null) {
            // The offset is measured from inside the left padding, matching how
            // scrollToPositionWithOffset measures it. For example, a child left of 40 with padding
            // 16 saves an offset of 24.
            int left = firstVisibleChildView.getLeft() - holder.recyclerView.getPaddingLeft();
            scrollPosition = position;
            scrollOffset = left;
            LogUtil.d("position", "" + position);
            LogUtil.d("left", "" + left);
        }

        super.onViewDetachedFromWindow(holder);
    }

    public static class RecommendViewHolder extends RecyclerView.ViewHolder {
        public BaseModuleTopView topView;
        public RecyclerView recyclerView;
        public TopicRecommendAdapter adapter;
        public LinearLayoutManager layoutManager;

        /**
         * Each holder gets its own TopicRecommendAdapter and a horizontal, non-reversed
         * LinearLayoutManager, but shares the pool given by the outer adapter.
         */
        public RecommendViewHolder(View itemView, Context context, RecyclerView.RecycledViewPool recycledViewPool) {
            super(itemView);
            topView = itemView.findViewById(R.id.top);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            adapter = new TopicRecommendAdapter(context);
            recyclerView.setRecycledViewPool(recycledViewPool);
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }

        /**
         * This override only delegates to the superclass.
         */
        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }
    }
}
