/*
 * Shows a picture-mix module as one list row: a top bar built from the entity, with a nested
 * two-column grid of the entity's items below it. Each bind creates a new PictureMixItemAdapter
 * and passes it this adapter. The item adapter uses that reference to read the same entity back
 * through getTrackItem and pick each cell's background colour. Taps on a cell go to
 * PictureMixItemClickListener.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView;
import com.gardelix.forum.activity.infoflowmodule.viewholder.BaseView;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPictureMixEntity;
import com.gardelix.forum.wedgit.divider.InfoFlowPicMixItemDecoration;

import g.q.a.h.j.c.a.ModuleTopViewConfig;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

public class InfoFlowPictureMixGridAdapter extends QfModuleAdapter<InfoFlowPictureMixEntity, InfoFlowPictureMixGridAdapter.MyViewHolder> {
    public Context context;
    public InfoFlowPictureMixEntity entity;

    public InfoFlowPictureMixGridAdapter(Context context, InfoFlowPictureMixEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public InfoFlowPictureMixEntity getTrackItem() {
        return entity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_custom, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void bindItem(@NonNull MyViewHolder holder, int position, int offsetTotal) {
        // The top bar config is rebuilt from the entity's title and description fields on every
        // bind, so changes made to entity appear after the next rebind.
        ClassicModuleTopView top = holder.getView(R.id.top);
        ModuleTopViewConfig topViewConfig = new ModuleTopViewConfig.ModuleConfigBuilder()
                .setTitle(entity.title)
                .setShowTitle(entity.show_title)
                .setDescStatus(entity.desc_status)
                .setDescContent(entity.desc_content)
                .setDirect(entity.desc_direct)
                .build();
        top.setConfig(topViewConfig);
        // The layout manager and item adapter are replaced on every bind, so the grid shows
        // entity.items as it is at this call. The list goes to the new adapter as its data.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(holder.recyclerView.getContext(), 2));
        holder.recyclerView.setAdapter(new PictureMixItemAdapter(this, getItemLayoutId(), entity.items));
    }

    /**
     * Passed to PictureMixItemAdapter as the layout for each grid cell.
     */
    public int getItemLayoutId() {
        return R.layout.item_info_flow_picture_mix_grid_item;
    }

    /**
     * The whole module is a single row.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type for this module. PictureMixItemClickListener passes the same number as
        // the first argument of StatisticsHelper.reportClick.
        return 210;
    }

    public static class MyViewHolder extends BaseView {

        public RecyclerView recyclerView;

        public MyViewHolder(@NonNull View view) {
            super(view);
            recyclerView = view.findViewById(R.id.recyclerView);
            // The decoration is added here, once per holder. bindItem runs many times on the same
            // holder, so adding it there would stack decorations.
            recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 2));
            recyclerView.addItemDecoration(new InfoFlowPicMixItemDecoration());
        }
    }

}
