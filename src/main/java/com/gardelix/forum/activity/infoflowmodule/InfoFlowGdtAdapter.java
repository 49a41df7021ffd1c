/*
 * Shows one ad row whose content is loaded at bind time. Each bind clears the holder's container
 * and asks ViewGroupUtils.loadAd for an ad by the entity's id. The loaded view is stored on the
 * entity and added to the container. The entity keeps at most one ad view: a new load recycles the
 * previous one, and both onViewRecycled and a close clear it. A close notifies AdCloseListener
 * with the holder's current adapter position and the index given at construction. shouldSkipTrack
 * reports the module show itself and returns true.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.R;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.GdtAdEntity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import g.forum.app.util.ViewGroupUtils;
import g.q.a.a0.StatisticsHelper;
import g.z.a.a.AdCallback;

public class InfoFlowGdtAdapter extends QfModuleAdapter<GdtAdEntity, RecyclerView.ViewHolder> {

    public LayoutHelper dataSource;
    public LayoutInflater inflater;
    public GdtAdEntity entity;
    public Context context;
    /**
     * A string placement label passed to the click report; it is separate from the int adapter
     * positions used elsewhere.
     */
    public String position;
    public boolean visible;
    public AdCloseListener closeListener;
    /**
     * The module index fixed at construction, sent with both the close callback and the show
     * tracking.
     */
    public int index;

    public InfoFlowGdtAdapter(Context context, GdtAdEntity entity, String position, int index, AdCloseListener closeListener) {

        this.context = context;
        dataSource = new LinearLayoutHelper();
        this.entity = entity;
        this.position = position;
        this.visible = true;
        this.closeListener = closeListener;
        this.index = index;
        this.inflater = LayoutInflater.from(this.context);
    }


    public void setEntity(GdtAdEntity entity) {
        this.entity = entity;
    }

    @Override
    public int getItemCount() {
        // Always one row, no matter what the entity holds.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 501;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return dataSource;
    }

    @Override
    public GdtAdEntity getTrackItem() {
        return entity;
    }

    @Override
    public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdViewHolder(inflater.inflate(R.layout.item_gdt, parent, false));
    }

    @Override
    public void bindItem(@NonNull RecyclerView.ViewHolder holder, int position, int index) {
        if (holder instanceof AdViewHolder) {
            bindAd((AdViewHolder) holder);
        }
    }

    private void bindAd(@NonNull AdViewHolder holder) {
        // Clears any earlier ad before the new load so a rebound holder never shows two ads at
        // once.
        holder.adContainer.removeAllViews();
        ViewGroupUtils.loadAd(context, entity.getAndroid_ad_id(), new AdCallback() {
            @Override
            public void onAdLoaded(ViewGroup view) {
                // Recycles the ad view already stored on the entity before storing the new one, so
                // only the most recent load is kept.
                if (entity.getViewGroup() != null) {
                    ViewGroupUtils.recycleAd(entity.getViewGroup());
                    entity.setViewGroup(null);
                }
                entity.setViewGroup(view);
                holder.adContainer.addView(view);
            }

            @Override
            public void onAdView(View view) {
            }

            @Override
            public void onClose() {
                // Drops the stored view and empties the container before telling the listener, so
                // the row is already blank when the listener runs.
                entity.setViewGroup(null);
                holder.adContainer.removeAllViews();
                if (closeListener != null) {
                    // getAdapterPosition is read when the close happens, not at bind time; it can
                    // be RecyclerView.NO_POSITION (-1) if the holder is no longer bound.
                    closeListener.onClose2(holder.getAdapterPosition(), index);
                }
            }

            @Override
            public void onClick() {
                StatisticsHelper.reportAdClick(
                        context,
                        entity.getAd_type(),
                        position,
                        String.valueOf(entity.getAndroid_ad_id()));
            }
        });
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout adContainer;

        public AdViewHolder(View view) {
            super(view);
            adContainer = view.findViewById(R.id.ad_container);
        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof AdViewHolder) {
            AdViewHolder viewHolder = (AdViewHolder) holder;
            viewHolder.adContainer.removeAllViews();
            if (entity.getViewGroup() != null) {
                ViewGroupUtils.recycleAd(entity.getViewGroup());
                entity.setViewGroup(null);
            }
        }
        super.onViewRecycled(holder);
    }

    public interface AdCloseListener {
        void onClose2(int position, int index);
    }

    @Override
    public boolean shouldSkipTrack(RecyclerView.ViewHolder holder, GdtAdEntity entity){
        // The show is reported here with the ad id and module index; returning true tells the base
        // class not to run its own tracking for this item.
        StatisticsHelper.trackModuleShow(501, entity.getAndroid_ad_id(), index);
        return true;
    }
}
