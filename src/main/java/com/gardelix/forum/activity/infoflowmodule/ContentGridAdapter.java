/*
 * Shows a module as one row: a header above a two-column grid of content items. The constructor
 * fixes the count at 1. The holder, built once per inflated row, reuses the picture module's row
 * layout, gives it a two-column GridLayoutManager, adds spacing and attaches a GridListAdapter.
 * bindItem builds the header config from the entity and hands the items and sourcePage to the grid
 * adapter.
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
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.ContentListEntiy;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import g.q.a.h.j.c.a.ModuleTopViewConfig;

public class ContentGridAdapter extends QfModuleAdapter <ContentListEntiy, ContentGridAdapter.ContentGridHolder>{

    public ContentListEntiy entity;
    public LayoutHelper moduleHelper;
    public int count = 0;
    public Context context;
    public LayoutInflater inflater;
    public RecyclerView.RecycledViewPool recycledPool;

    public ContentGridAdapter(Context context, ContentListEntiy entity, RecyclerView.RecycledViewPool recycledPool){
        this.context = context;
        moduleHelper = new LinearLayoutHelper();
        // Overrides the field's initial 0; getItemCount returns it, so the module is always a
        // single row.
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
    public ContentGridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the same layout as the picture and list modules. Only the holder's layout
        // manager and adapter make this row a grid.
        return new ContentGridHolder(inflater.inflate(R.layout.item_above_picture, parent, false), context, recycledPool);
    }

    @Override
    public void bindItem(@NonNull ContentGridHolder holder, int position, int sourcePage) {
        // Exceptions from the config or the items are printed and swallowed, so one bad entity
        // does not stop the outer list.
        try {
            if (entity != null) {
                // The header always uses the entity's direct link; this module has no desc mode.
                ContentGridHolder.getTopView(holder).setConfig(new ModuleTopViewConfig.ModuleConfigBuilder().setTitle(entity.getTitle()).setDescStatus(entity.getDesc_status()).setDescContent(entity.getDesc_content()).setDirect(entity.getDirect()).setShowTitle(entity.getShow_title()).build());
                // Items go through setItems, not updateItems as in the other modules. A null
                // entity skips the bind entirely.
                ContentGridHolder.getGridAdapter(holder).setItems(entity.getItems(), sourcePage);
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
        // Returns the helper made in the constructor, the same instance on every call.
        return moduleHelper;
    }

    public static class ContentGridHolder extends RecyclerView.ViewHolder {

        public ClassicModuleTopView topView;
        public RecyclerView recyclerView;
        public GridListAdapter gridAdapter;

        public ContentGridHolder(@NonNull View itemView, Context context, RecyclerView.RecycledViewPool recycledPool) {
            super(itemView);

            topView = itemView.findViewById(R.id.topView_item_above_picture);
            recyclerView = itemView.findViewById(R.id.rv_item_above_picture);
            recyclerView.setRecycledViewPool(recycledPool);
            // Span count 2 lays items out in pairs: 5 items fill three rows, and the last row
            // holds one item.
            GridLayoutManager manager= new  GridLayoutManager(context, 2);
            recyclerView.setLayoutManager(manager);
            // Added in the constructor, once per holder. Adding it in bindItem would stack one
            // more decoration on every rebind. The spacing value 15 is passed as is.
            recyclerView.addItemDecoration(new GridSpaceItemDecoration(context, 15));

            gridAdapter = new GridListAdapter(context);
            recyclerView.setAdapter(gridAdapter);
        }

        public static ClassicModuleTopView getTopView(ContentGridHolder holder){
            return holder.topView;
        }

        public static GridListAdapter getGridAdapter(ContentGridHolder holder){
            return holder.gridAdapter;
        }

    }
}
