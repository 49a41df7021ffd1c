/*
 * Builds a one-row module made of a title header and a horizontally scrolling nested list of
 * goods. Each GoodsViewHolder creates its own GoodsAdapter and horizontal LinearLayoutManager
 * once, and attaches the RecycledViewPool passed to this adapter. As a result, nested lists can
 * draw item views from that shared pool. bindItem builds a header config from the entity and
 * passes the entity's items and the module index to the nested adapter.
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
import com.gardelix.forum.entity.infoflowmodule.InfoFlowGoodsEntity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import g.q.a.h.j.c.a.ModuleTopViewConfig;

public class InfoFlowGoodsAdapter
        extends QfModuleAdapter<InfoFlowGoodsEntity, InfoFlowGoodsAdapter.GoodsViewHolder> {

    public int itemCount = 0;

    public LayoutHelper dataSource;
    public LayoutInflater inflater;
    public InfoFlowGoodsEntity entity;
    public Context context;
    /**
     * Handed to every nested list this adapter creates, so they share one pool of recycled item
     * views.
     */
    public RecyclerView.RecycledViewPool viewPool;

    public InfoFlowGoodsAdapter(Context context, InfoFlowGoodsEntity entity, RecyclerView.RecycledViewPool viewPool) {

        this.context = context;
        dataSource = new LinearLayoutHelper();
        itemCount = 1;
        this.entity = entity;
        this.viewPool = viewPool;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setEntity(InfoFlowGoodsEntity entity) {
        this.entity = entity;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return 215;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return dataSource;
    }

    @Override
    public InfoFlowGoodsEntity getTrackItem() {
        return entity;
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The context and pool are passed in so that the holder can build its nested list once, at
        // creation, rather than on every bind.
        return new GoodsViewHolder(inflater.inflate(R.layout.item_module_recommend_plate, parent, false), context, viewPool);
    }

    @Override
    public void bindItem(@NonNull GoodsViewHolder holder, int position, int index) {
        // Each bind builds a new header config from the title, title flag, description status and
        // content, and direct field. The header therefore always matches the current entity.
        holder.topView.setConfig(new ModuleTopViewConfig.ModuleConfigBuilder()
                .setTitle(entity.getTitle())
                .setShowTitle(entity.getShow_title())
                .setDescStatus(entity.getDesc_status())
                .setDescContent(entity.getDesc_content())
                .setDirect(entity.getDirect())
                .build());
        // The nested adapter is reused across binds and just receives the new items along with
        // this module's index.
        holder.goodsAdapter.setItems(entity.getItems(), index);
    }

    public static class GoodsViewHolder extends RecyclerView.ViewHolder {

        public BaseModuleTopView topView;
        public RecyclerView recyclerView;
        public GoodsAdapter goodsAdapter;

        public GoodsViewHolder(View view, Context context, RecyclerView.RecycledViewPool viewPool) {
            super(view);
            topView = view.findViewById(R.id.top);
            recyclerView = view.findViewById(R.id.recyclerView);
            goodsAdapter = new GoodsAdapter(context);
            // The shared pool is attached before the adapter is set, so the nested list recycles
            // views through that pool from its first layout.
            recyclerView.setRecycledViewPool(viewPool);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(goodsAdapter);
        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }
    }
}
