/*
 * Shows a module as one row: a header above a vertical list of content entries drawn by
 * ConListAdapter. The constructor fixes the count at 1. The holder, built once per inflated row,
 * connects the inner RecyclerView to the shared pool, a vertical LinearLayoutManager and its own
 * ConListAdapter. bindItem then builds the header config from the entity and passes the items and
 * sourcePage to that adapter, which copies them and redraws.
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
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.ContentListEntiy;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import g.q.a.h.j.c.a.ModuleTopViewConfig;

public class ContentListAdapter extends QfModuleAdapter<ContentListEntiy, ContentListAdapter.ContentListHolder> {
    public ContentListEntiy entity;
    public LayoutHelper moduleHelper;
    public int count = 0;
    public Context context;
    public LayoutInflater inflater;
    public RecyclerView.RecycledViewPool recycledPool;

    public ContentListAdapter(Context context, ContentListEntiy entity, RecyclerView.RecycledViewPool recycledPool){
        this.context = context;
        moduleHelper = new LinearLayoutHelper();
        // Replaces the initial 0; getItemCount returns it, so the module is always one row.
        count = 1;
        this.entity = entity;
        this.recycledPool = recycledPool;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // One fixed type for the single row, whatever the position.
        return 2201;
    }

    @NonNull
    @Override
    public ContentListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Same row layout as the picture module; the holder turns its inner list into a vertical
        // one.
        return new ContentListHolder(inflater.inflate(R.layout.item_above_picture, parent, false), context, recycledPool);
    }

    @Override
    public void bindItem(@NonNull ContentListHolder holder, int position, int sourcePage) {
        // Catches what the bind throws, including the exception updateItems raises when the
        // entity's items list is null.
        try {
            if (entity != null) {
                // The header always links to the entity's direct target.
                ContentListHolder.getTopView(holder).setConfig(new ModuleTopViewConfig.ModuleConfigBuilder().setTitle(entity.getTitle()).setDescStatus(entity.getDesc_status()).setDescContent(entity.getDesc_content()).setDirect(entity.getDirect()).setShowTitle(entity.getShow_title()).build());
                // ConListAdapter copies the items, stores sourcePage for its click reports and
                // refreshes all of its rows.
                ContentListHolder.getListAdapter(holder).updateItems(entity.getItems(), sourcePage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ContentListEntiy getTrackItem() {
        return entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return moduleHelper;
    }

    public static class ContentListHolder extends RecyclerView.ViewHolder {

        public ClassicModuleTopView topView;
        public RecyclerView recyclerView;
        public ConListAdapter listAdapter;

        public ContentListHolder(@NonNull View itemView, Context context, RecyclerView.RecycledViewPool recycledPool) {
            super(itemView);

            topView = itemView.findViewById(R.id.topView_item_above_picture);
            recyclerView = itemView.findViewById(R.id.rv_item_above_picture);
            // With the shared pool, entry holders of the same view type can move between lists
            // given that pool.
            recyclerView.setRecycledViewPool(recycledPool);
            // Vertical and not reversed, so entries run top-down in item order.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

            listAdapter = new ConListAdapter(context);
            recyclerView.setAdapter(listAdapter);
        }

        public static ClassicModuleTopView getTopView(ContentListHolder holder){
            return holder.topView;
        }

        public static ConListAdapter getListAdapter(ContentListHolder holder){
            return holder.listAdapter;
        }

    }
}
