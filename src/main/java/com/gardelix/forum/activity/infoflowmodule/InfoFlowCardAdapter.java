/*
 * Shows one feed row containing a module header and a horizontal list of cards from an
 * InfoFlowCardEntity. Each CardViewHolder builds its own CardAdapter and horizontal
 * LinearLayoutManager once, on the RecycledViewPool the caller passes to this adapter, and every
 * holder this adapter creates gets that same pool. bindItem then refreshes the header config from
 * the entity. It also passes the entity's items, with the row's offsetTotal, to that holder's
 * CardAdapter.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowCardEntity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import common.base.log.LogUtil;
import g.q.a.h.j.c.a.ModuleTopViewConfig;

/**
 * 轮播卡片
 */
public class InfoFlowCardAdapter extends QfModuleAdapter<InfoFlowCardEntity, InfoFlowCardAdapter.CardViewHolder> {

    public Context context;
    public LayoutHelper cache;
    /**
     * The constructor sets it to 1, so the row counts as one item unless this public field is
     * changed.
     */
    public int itemCount = 0;
    public LayoutInflater inflater;
    public InfoFlowCardEntity entity;
    /**
     * One pool handed to the inner RecyclerView of every holder this adapter creates, so card
     * views recycled in one row can be reused in another.
     */
    public RecyclerView.RecycledViewPool viewPool;

    public InfoFlowCardAdapter(Context context, InfoFlowCardEntity entity, RecyclerView.RecycledViewPool viewPool) {
        super();
        this.context = context;
        this.cache = new LinearLayoutHelper();
        this.itemCount = 1;
        this.entity = entity;
        this.viewPool = viewPool;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.cache;
    }

    @Override
    public InfoFlowCardEntity getTrackItem() {
        return entity;
    }

    @Override
    public int getItemViewType(int position) {
        return 204;
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardViewHolder(inflater.inflate(R.layout.item_info_flow_card, parent, false), context, viewPool);
    }

    @Override
    public void bindItem(@NonNull CardViewHolder holder, int position, int offsetTotal) {
        LogUtil.e("debug", "position========" + position);
        LogUtil.e("debug", "offsetTotal========" + offsetTotal + "getAdapterPosition========" + holder.getAdapterPosition() + "getLayoutPosition========" + holder.getLayoutPosition());
        ModuleTopViewConfig.ModuleConfigBuilder builder = new ModuleTopViewConfig.ModuleConfigBuilder();
        holder.topView.setConfig(builder.setTitle(entity.title)
                .setShowTitle(entity.show_title)
                .setDescStatus(entity.desc_status)
                .setDescContent(entity.desc_content)
                .setDescDirect(entity.desc_direct)
                .build());
        // Each bind pushes the current entity's items and offsetTotal into the holder's own
        // CardAdapter, so a recycled holder shows this entity's cards instead of those from its
        // previous bind.
        holder.cardAdapter.updateItems(entity.getItems(), offsetTotal);
    }

    /**
     * Only swaps the reference. Nothing on screen changes until bindItem runs again and reads the
     * new entity.
     */
    public void setEntity(InfoFlowCardEntity entity) {
        this.entity = entity;
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {

        public ClassicModuleTopView topView;
        public RecyclerView recyclerView;
        public TextView titleView;
        public ImageView rightIcon;

        public CardAdapter cardAdapter;

        public CardViewHolder(View itemView, Context context, RecyclerView.RecycledViewPool viewPool) {
            super(itemView);
            topView = itemView.findViewById(R.id.top);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            titleView = itemView.findViewById(R.id.tv_title);
            rightIcon = itemView.findViewById(R.id.iv_right);
            // The inner adapter, the shared pool and the horizontal layout manager are set up once
            // per holder, so binding only has to supply data.
            cardAdapter = new CardAdapter(context);
            recyclerView.setRecycledViewPool(viewPool);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(cardAdapter);
        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }
    }
}
