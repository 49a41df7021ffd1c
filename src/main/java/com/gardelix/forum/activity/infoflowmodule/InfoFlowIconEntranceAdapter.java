/*
 * Provides the icon-entrance module as a single row of the info flow. It inflates the row layout
 * and leaves the drawing to InfoFlowIconEntranceViewHolder. On each bind it hands the holder the
 * context, the module entity and the RecycledViewPool given at construction.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.viewholder.InfoFlowIconEntranceViewHolder;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowIconEntranceEntity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.DefaultLayoutHelper;

public class InfoFlowIconEntranceAdapter extends QfModuleAdapter<InfoFlowIconEntranceEntity, InfoFlowIconEntranceViewHolder> {

    public InfoFlowIconEntranceEntity entity;
    public Context context;
    /**
     * The caller supplies this pool, and it is passed on to the holder on every bind. The adapter
     * itself creates no pool.
     */
    public RecyclerView.RecycledViewPool viewPool;

    public InfoFlowIconEntranceAdapter(Context context, InfoFlowIconEntranceEntity infoFlowIconEntrance, RecyclerView.RecycledViewPool viewPool) {
        this.context = context;
        entity = infoFlowIconEntrance;
        this.viewPool = viewPool;
    }

    @Override
    public InfoFlowIconEntranceViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(this.context).inflate(R.layout.item_info_flow_icon_entrance, parent, false);
        return new InfoFlowIconEntranceViewHolder(root);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new DefaultLayoutHelper();
    }


    @Override
    public int getItemViewType(int position) {
        return 201;
    }

    @Override
    public void bindItem(@NonNull InfoFlowIconEntranceViewHolder holder, int position, int section) {
        holder.bind(context, entity, viewPool);
    }

    @Override
    public int getItemCount() {
        // Always one row, regardless of what the entity contains.
        return 1;
    }

    @Override
    public InfoFlowIconEntranceEntity getTrackItem() {
        // The tracked item is the whole module entity, as in the other module adapters here.
        return entity;
    }

}
