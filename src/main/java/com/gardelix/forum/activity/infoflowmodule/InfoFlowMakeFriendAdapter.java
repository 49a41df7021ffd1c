/*
 * Shows the make-friend module as one info-flow row: a ClassicModuleTopView header and a
 * horizontal RecyclerView backed by MakeFriendAdapter. The child list, its layout manager and its
 * adapter are built once for each view holder. Each bindItem only resets the header config and
 * pushes the entity's items and the section into the existing MakeFriendAdapter. The holder is an
 * inner class and reaches the outer adapter's context and shared RecycledViewPool through the
 * static getters at the end.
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
import com.gardelix.forum.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowMakeFriendEntity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.DefaultLayoutHelper;
import g.q.a.h.j.c.a.ModuleTopViewConfig;

public class InfoFlowMakeFriendAdapter extends QfModuleAdapter<InfoFlowMakeFriendEntity, InfoFlowMakeFriendAdapter.MakeFriendViewHolder> {
    public static final String TAG = "InfoFlowMakeFriendAdapter";
    public Context context;
    public InfoFlowMakeFriendEntity entity;
    /**
     * The holder constructor reads this pool when each holder is built, so replacing the field
     * later affects only holders created afterwards.
     */
    public RecyclerView.RecycledViewPool viewPool;

    public InfoFlowMakeFriendAdapter(Context context, InfoFlowMakeFriendEntity entity, RecyclerView.RecycledViewPool viewPool) {
        this.context = context;
        this.entity = entity;
        this.viewPool = viewPool;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new DefaultLayoutHelper();
    }

    @Override
    public InfoFlowMakeFriendEntity getTrackItem() {
        return entity;
    }

    @Override
    public int getItemViewType(int position) {
        return 218;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @NonNull
    @Override
    public MakeFriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MakeFriendViewHolder(LayoutInflater.from(context).inflate(R.layout.item_info_flow_new_module_template, parent, false));
    }

    /**
     * Non-static so its constructor can use InfoFlowMakeFriendAdapter.this for the pool and the
     * context. It can only be created through an adapter instance, as onCreateViewHolder does.
     */
    public class MakeFriendViewHolder extends BaseViewHolder {
        public ClassicModuleTopView topView;
        public RecyclerView recyclerView;
        public MakeFriendAdapter adapter;

        public MakeFriendViewHolder(View view) {
            super(view);
            topView = getView(R.id.top);
            recyclerView = getView(R.id.rv_normal);
            // The strip's item views come from, and go back to, the pool shared through the outer
            // adapter, so other lists given the same pool can reuse them.
            recyclerView.setRecycledViewPool(InfoFlowMakeFriendAdapter.getViewPool(InfoFlowMakeFriendAdapter.this));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(InfoFlowMakeFriendAdapter.getContext(InfoFlowMakeFriendAdapter.this), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new MakeFriendAdapter(InfoFlowMakeFriendAdapter.getContext(InfoFlowMakeFriendAdapter.this));
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void bindItem(@NonNull MakeFriendViewHolder holder, int position, int section) {
        holder.topView.setConfig(new ModuleTopViewConfig.ModuleConfigBuilder()
                .setTitle(entity.getTitle())
                .setShowTitle(entity.getShow_title())
                .setDescStatus(entity.getDesc_status())
                .setDescContent(entity.getDesc_content())
                .setDirect(entity.getDirect())
                .build());
        // updateItems reuses the holder's adapter, so rebinding a recycled row swaps the data
        // without creating a new adapter or layout manager.
        holder.adapter.updateItems(entity.getItems(), section);
    }

    public static RecyclerView.RecycledViewPool getViewPool(InfoFlowMakeFriendAdapter adapter) {
        return adapter.viewPool;
    }

    public static Context getContext(InfoFlowMakeFriendAdapter adapter) {
        return adapter.context;
    }
}
