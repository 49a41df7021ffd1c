/*
 * Shows a module as one row made of a header view above a horizontally scrolling list of picture
 * cards. The constructor fixes the item count at 1 and builds one linear layout helper. The holder
 * wires the inner list once: the shared recycled-view pool, a horizontal layout manager and a
 * PicCardAdapter. After that, each bindItem call only pushes data: a header config built from the
 * entity, and the entity's items plus sourcePage for the card adapter. descMode is read at both
 * steps and decides both the header's link and the card adapter's mode.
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
import com.gardelix.forum.entity.infoflowmodule.AbovePictureEntiy;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import g.q.a.h.j.c.a.ModuleTopViewConfig;

public class AbovePictureAdapter extends QfModuleAdapter<AbovePictureEntiy, AbovePictureAdapter.AbovePictureHolder> {

    /**
     * Set once by the constructor and read on every bind. When it is null, nothing is bound, so a
     * recycled holder keeps what it showed before.
     */
    public AbovePictureEntiy entity;
    public LayoutHelper moduleHelper;
    /**
     * Starts at 0, but the constructor sets it to 1 and getItemCount returns it, so the module
     * always has exactly one row.
     */
    public int count = 0;
    public Context context;
    public LayoutInflater inflater;
    public RecyclerView.RecycledViewPool recycledPool;
    /**
     * Chooses between the entity's desc_direct and direct links for the header and is also handed
     * to PicCardAdapter. The three-argument constructor defaults it to true.
     */
    public boolean descMode;

    public AbovePictureAdapter(Context context, AbovePictureEntiy entity, RecyclerView.RecycledViewPool recycledPool) {
        this(context, entity, recycledPool, true);
    }

    public AbovePictureAdapter(Context context, AbovePictureEntiy entity, RecyclerView.RecycledViewPool recycledPool, boolean descMode) {
        this.context = context;
        moduleHelper = new LinearLayoutHelper();
        count = 1;
        this.entity = entity;
        this.recycledPool = recycledPool;
        this.descMode = descMode;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // One fixed type for the single row; every position returns the same value.
        return 2041;
    }

    @NonNull
    @Override
    public AbovePictureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params, while
        // leaving RecyclerView to attach the row itself.
        return new AbovePictureHolder(inflater.inflate(R.layout.item_above_picture, parent, false), context, recycledPool, descMode);
    }

    @Override
    public void bindItem(@NonNull AbovePictureHolder holder, int position, int sourcePage) {
        // Any exception while building the config or updating items is printed and swallowed. A
        // bad entity then leaves the row partly bound instead of crashing the list.
        try {
            if (entity != null) {
                // in desc mode the header links to the description target instead of the module target
                if (descMode) {
                    AbovePictureHolder.getTopView(holder).setConfig(new ModuleTopViewConfig.ModuleConfigBuilder().setTitle(entity.getTitle()).setDescStatus(entity.getDesc_status()).setDescContent(entity.getDesc_content()).setDirect(entity.getDesc_direct()).setShowTitle(entity.getShow_title()).build());
                } else {
                    AbovePictureHolder.getTopView(holder).setConfig(new ModuleTopViewConfig.ModuleConfigBuilder().setTitle(entity.getTitle()).setDescStatus(entity.getDesc_status()).setDescContent(entity.getDesc_content()).setDirect(entity.getDirect()).setShowTitle(entity.getShow_title()).build());
                }

                // sourcePage is not stored in this adapter; it is only forwarded, on every bind,
                // to the card adapter.
                AbovePictureHolder.getCardAdapter(holder).updateItems(entity.getItems(), sourcePage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public AbovePictureEntiy getTrackItem() {
        return entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the one helper made in the constructor, so repeated calls share that instance
        // instead of creating new ones.
        return moduleHelper;
    }

    /**
     * Built once per inflated row. The constructor does all the view wiring, so binding only swaps
     * data.
     */
    public static class AbovePictureHolder extends RecyclerView.ViewHolder {

        public ClassicModuleTopView topView;
        public RecyclerView recyclerView;
        public PicCardAdapter cardAdapter;

        public AbovePictureHolder(@NonNull View itemView, Context context, RecyclerView.RecycledViewPool recycledPool, boolean descMode) {
            super(itemView);

            topView = itemView.findViewById(R.id.topView_item_above_picture);
            recyclerView = itemView.findViewById(R.id.rv_item_above_picture);
            // Sharing the pool lets the inner list reuse card holders, keyed by view type, that
            // were created by any other list given the same pool.
            recyclerView.setRecycledViewPool(recycledPool);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

            // The mode passed here must match the one bindItem uses for the header, which holds
            // because both come from the same adapter field.
            cardAdapter = new PicCardAdapter(context, descMode);
            recyclerView.setAdapter(cardAdapter);
        }

        public static ClassicModuleTopView getTopView(AbovePictureHolder holder) {
            return holder.topView;
        }

        public static PicCardAdapter getCardAdapter(AbovePictureHolder holder) {
            return holder.cardAdapter;
        }
    }
}
