/*
 * Wraps a list of module items as one row of a vlayout-based feed that hosts a banner view. The
 * adapter always reports a single item and inflates it from item_gdt_banner. On binding it hands
 * the items and tag to ViewGroupUtils.addBannerView, which fills the holder's FrameLayout. Each
 * holder records which adapter filled it, so the add step runs once for each pair of adapter and
 * holder rather than on every bind.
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
import com.gardelix.forum.entity.infoflowmodule.base.ModuleItemEntity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import common.base.util.AppContextHolder;
import g.forum.app.util.ViewGroupUtils;

import java.util.List;

public class InfoFlowBannerViewAdapter extends QfModuleAdapter<List<ModuleItemEntity>, InfoFlowBannerViewAdapter.BannerViewHolder> {

    /**
     * Created once in the constructor and returned by every onCreateLayoutHelper call, so the
     * layout helper stays the same object for the adapter's lifetime.
     */
    public LayoutHelper cache;
    public List<ModuleItemEntity> items;
    public Context context;
    public LayoutInflater inflater;
    public boolean firstBind;//第一次
    public String tag;

    public InfoFlowBannerViewAdapter(Context context, List<ModuleItemEntity> items, String tag) {
        super();
        this.context = context;
        this.cache = new LinearLayoutHelper();
        this.items = items;
        this.tag = tag;
        firstBind = true;
        inflater = LayoutInflater.from(this.context);
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.cache;
    }


    @Override
    public List<ModuleItemEntity> getTrackItem() {
        return items;
    }

    @Override
    public int getItemCount() {
        // The whole list is shown through one banner, so the row is one item however many entries
        // items holds.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 5021;
    }


    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BannerViewHolder(inflater.inflate(R.layout.item_gdt_banner, parent, false));
    }

    @Override
    public void bindItem(@NonNull BannerViewHolder holder, int position, int offsetTotal) {
        // The banner is attached only when the holder does not already carry this adapter's banner,
        // so rebinding the same holder never adds a second banner. If items is null nothing is
        // attached and a later bind tries again.
        if (holder.owner != this) {
            if (items != null) {
                firstBind = false;
                holder.owner = this;
                // Clears whatever an earlier owner added, so the container ends up holding only
                // this adapter's banner.
                holder.container.removeAllViews();
                // The banner is built with the context from AppContextHolder.getContext(), not
                // with the context given to this adapter.
                ViewGroupUtils.addBannerView(AppContextHolder.getContext(), items, holder.container, tag);
            }
        }
    }


    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;
        /**
         * The adapter that last filled container. It is null until the first bind with non-null
         * items, and bindItem compares it by identity.
         */
        Object owner;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.mInFlowAdLayout);
        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }
    }
}
