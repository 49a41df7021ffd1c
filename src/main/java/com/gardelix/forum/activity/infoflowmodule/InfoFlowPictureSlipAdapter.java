/*
 * Renders a horizontally scrolling picture module as a single list row: a top bar plus an inner
 * horizontal RecyclerView driven by a PictureSlipAdapter. Each holder gets its own
 * PictureSlipAdapter and the RecycledViewPool supplied by the caller. Inner item views can
 * therefore be reused by every list that shares that pool. On each bind the current entity is
 * pushed into the top bar and the inner adapter. setEntity only swaps the reference, so a new
 * entity appears on the next bind.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPictureSlipEntity;

import common.base.log.LogUtil;
import g.q.a.h.j.c.a.ModuleTopViewConfig;
import g.q.a.a0.AppUtils;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

public class InfoFlowPictureSlipAdapter extends QfModuleAdapter<InfoFlowPictureSlipEntity, InfoFlowPictureSlipAdapter.PictureSlipViewHolder> {

    /**
     * Created once in the constructor and returned by every onCreateLayoutHelper call, so the same
     * helper instance is always reused.
     */
    public LayoutHelper layoutHelper;

    /**
     * Set to 1 in the constructor and returned by getItemCount, so the module takes up one row.
     */
    public int itemCount = 0;

    public Context context;

    public InfoFlowPictureSlipEntity entity;

    /**
     * Handed to every holder this adapter creates. The caller decides which other lists share it.
     */
    public RecyclerView.RecycledViewPool recycledViewPool;

    public LayoutInflater inflater;

    public InfoFlowPictureSlipAdapter(Context context, InfoFlowPictureSlipEntity entity, RecyclerView.RecycledViewPool recycledViewPool) {
        this.context = context;
        this.layoutHelper = new LinearLayoutHelper();
        itemCount = 1;
        this.entity = entity;
        this.recycledViewPool=recycledViewPool;
        inflater = LayoutInflater.from(context);

    }

    /**
     * Static accessor for the adapter's context.
     */
    public static Context getAdapterContext(InfoFlowPictureSlipAdapter adapter) {
        return adapter.context;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public InfoFlowPictureSlipEntity getTrackItem() {
        return entity;

    }

    @Override
    public PictureSlipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PictureSlipViewHolder(inflater.inflate(R.layout.item_info_flow_new_module_template, parent, false),context,recycledViewPool);
    }

    @Override
    public void bindItem(@NonNull PictureSlipViewHolder holder, int position, int offsetTotal) {
        LogUtil.e("wxq","position========" + position);
        LogUtil.e("wxq","offsetTotal========" + offsetTotal+"getAdapterPosition========"+holder.getAdapterPosition()+"getLayoutPosition========"+holder.getLayoutPosition());
        ModuleTopViewConfig topViewConfig = new ModuleTopViewConfig.ModuleConfigBuilder()
                .setTitle(entity.getTitle())
                .setShowTitle(entity.getShow_title())
                .setDescStatus(entity.getDesc_status())
                .setDescContent(entity.getDesc_content())
                .setDirect(entity.getDirect())
                .build();
        // The top bar config is rebuilt from the current entity on every bind.
        holder.topView.setConfig(topViewConfig);
        // A show_layer of 0 becomes true here. offsetTotal is passed on unchanged, together with
        // the items, so the inner adapter gets this module's position in the feed.
        holder.pictureAdapter.setData(entity.getItems(),entity.getShow_layer()==0,offsetTotal);
        holder.pictureAdapter.setDisplayMode(entity.getStyle());
    }

    @Override
    public void onViewAttachedToWindow(@NonNull PictureSlipViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        LogUtil.e("onViewAttachedToWindow","=================================");
    }

    /**
     * Only replaces the reference and refreshes nothing. The caller must trigger a rebind for the
     * new entity to show.
     */
    public void setEntity(InfoFlowPictureSlipEntity entity) {
        this.entity = entity;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type for this module.
        return 202;
    }

    /**
     * Non-static inner class, so adjustRecyclerLayout can use the enclosing adapter's context for
     * the dp conversion.
     */
    public class PictureSlipViewHolder extends RecyclerView.ViewHolder {

        public ClassicModuleTopView topView;
        public RecyclerView recyclerView;
        public PictureSlipAdapter pictureAdapter;

        public PictureSlipViewHolder(View itemView, Context context, RecyclerView.RecycledViewPool pool) {
            super(itemView);
            topView = itemView.findViewById(R.id.top);
            recyclerView = itemView.findViewById(R.id.rv_normal);

            // Each holder keeps one PictureSlipAdapter for its whole life. bindItem only feeds it
            // new data and never replaces it.
            pictureAdapter = new PictureSlipAdapter(context);
            // Inner item views are taken from, and returned to, the pool the caller shares with
            // other lists.
            recyclerView.setRecycledViewPool(pool);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(pictureAdapter);
            // Runs once per holder at creation, so the padding and margin changes are not repeated
            // on rebinds.
            adjustRecyclerLayout(recyclerView);
        }

        private void adjustRecyclerLayout(RecyclerView recyclerView){
            // Drop the right padding and add a 15dp bottom margin
            recyclerView.setPadding(recyclerView.getPaddingLeft(),recyclerView.getPaddingTop(),0,recyclerView.getBottom());
            // The cast needs rv_normal's parent in the layout to be a ConstraintLayout. Any other
            // parent throws ClassCastException here.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)recyclerView.getLayoutParams();
            // The 15 dp margin is converted to pixels with the enclosing adapter's context.
            params.bottomMargin = AppUtils.dip2px(InfoFlowPictureSlipAdapter.this.context,15.0f);
            recyclerView.setLayoutParams(params);
        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }
    }
}
