/*
 * Presents a text-entrance module as a single-row vlayout adapter, with view type 205 and a linear
 * layout. It inflates the row and hands all binding to InfoFlowTxtEntranceViewHolder. On each bind
 * it passes the holder the context, the entity and the adapter itself.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.viewholder.InfoFlowTxtEntranceViewHolder;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowTxtEntranceEntity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

public class InfoFlowTxtEntranceAdapter extends QfModuleAdapter<InfoFlowTxtEntranceEntity, InfoFlowTxtEntranceViewHolder> {
    public Context context;
    public InfoFlowTxtEntranceEntity entity;

    public InfoFlowTxtEntranceAdapter(Context context, InfoFlowTxtEntranceEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public InfoFlowTxtEntranceEntity getTrackItem() {
        return entity;
    }

    @Override
    public InfoFlowTxtEntranceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_txt_entrance,parent,false);
        return new InfoFlowTxtEntranceViewHolder(view);
    }

    @Override
    public void bindItem(@NonNull InfoFlowTxtEntranceViewHolder holder, int position, int indexCount) {
        // The adapter passes itself along with the context and entity, so the holder receives
        // everything it needs in one call.
        holder.bindItems(context,entity,this);
    }

    @Override
    public int getItemCount() {
        // One row only, for the single entity.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A constant view type of 205 identifies this row layout to the recycler.
        return 205;
    }
}
