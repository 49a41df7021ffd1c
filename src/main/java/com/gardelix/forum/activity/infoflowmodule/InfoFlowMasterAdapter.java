/*
 * Presents the master-recommendation module as one info-flow row with a BaseModuleTopView header
 * and a horizontal MasterRecommendAdapter list. The constructor prepares what is reused later: one
 * DefaultLayoutHelper, the row count and a LayoutInflater. MasterViewHolder is static: it takes
 * the context and the shared pool as arguments and builds the list once. bindItem only refreshes
 * the header and the child items from the current entity, which setEntity can swap.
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
import com.gardelix.forum.entity.infoflowmodule.InfoFlowMasterEntity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.DefaultLayoutHelper;
import g.q.a.h.j.c.a.ModuleTopViewConfig;

public class InfoFlowMasterAdapter extends QfModuleAdapter<InfoFlowMasterEntity, InfoFlowMasterAdapter.MasterViewHolder> {
    public Context context;
    /**
     * Created once in the constructor; onCreateLayoutHelper hands back this same instance on every
     * call instead of building a new one.
     */
    public LayoutHelper animation;
    public int itemCount = 0;
    public InfoFlowMasterEntity entity;
    public RecyclerView.RecycledViewPool viewPool;
    public LayoutInflater inflater;

    public InfoFlowMasterAdapter(Context context, InfoFlowMasterEntity infoFlowMaster, RecyclerView.RecycledViewPool viewPool) {
        this.context = context;
        animation = new DefaultLayoutHelper();
        // Overrides the field's initial 0, so getItemCount reports one row from construction on.
        itemCount = 1;
        this.entity = infoFlowMaster;
        this.viewPool = viewPool;
        // Built once from the context, so each onCreateViewHolder call reuses it.
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return animation;
    }


    @Override
    public InfoFlowMasterEntity getTrackItem() {
        return entity;
    }

    @Override
    public int getItemViewType(int position) {
        return 211;
    }


    @Override
    public MasterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MasterViewHolder(inflater.inflate(R.layout.item_module_recommend_plate, parent, false),
                context, this.viewPool);
    }

    @Override
    public void bindItem(@NonNull MasterViewHolder holder, int position, int section) {
        holder.topView.setConfig(new ModuleTopViewConfig.ModuleConfigBuilder()
                .setTitle(entity.getTitle())
                .setShowTitle(entity.getShow_title())
                .setDescStatus(entity.getDesc_status())
                .setDescContent(entity.getDesc_content())
                .setDirect(entity.getDirect())
                .build());
        // The items and the section go to the adapter made in the holder's constructor, so a
        // recycled holder keeps its list objects and only its data changes.
        holder.adapter.updateItems(entity.getItems(), section);
    }

    /**
     * Only replaces the reference; the change shows up the next time bindItem runs for this row.
     */
    public void setEntity(InfoFlowMasterEntity entity) {
        this.entity = entity;
    }

    public static class MasterViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;
        public BaseModuleTopView topView;
        public MasterRecommendAdapter adapter;

        public MasterViewHolder(View itemView, Context context, RecyclerView.RecycledViewPool viewPool) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            topView = itemView.findViewById(R.id.top);
            adapter = new MasterRecommendAdapter(context);
            // onCreateViewHolder passes this pool in from the outer adapter, so the static holder
            // needs no reference to that adapter.
            recyclerView.setRecycledViewPool(viewPool);
            LinearLayoutManager lm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(lm);
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }
    }
}
