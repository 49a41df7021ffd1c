/*
 * Shows a small-picture card module as one row: a classic header with title and description link,
 * above a nested two-column grid of items. Each view holder builds its own nested RecyclerView and
 * SmallPicCardAdapter once, when it is created. The nested list uses the recycled view pool passed
 * to the outer adapter. bindItem then only pushes a fresh header config and the entity's items,
 * style and module type into that holder's inner adapter. The holder is a non-static inner class,
 * so it reads the outer adapter's context and pool directly.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowSmallPicCardEntity;
import com.gardelix.forum.wedgit.divider.CustomGridDivider;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import g.q.a.a0.AppUtils;
import g.q.a.h.j.c.a.ModuleTopViewConfig;

public class InfoFlowSmallPicCardAdapter extends QfModuleAdapter<InfoFlowSmallPicCardEntity, InfoFlowSmallPicCardAdapter.SmallPicCardViewHolder> {
    public static final String TAG = "InfoFlowSmallPicCardAdapter";
    private InfoFlowSmallPicCardEntity entity;
    private Context context;
    /**
     * Handed to every nested grid this adapter creates, so their item views come from one shared
     * pool.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;

    public InfoFlowSmallPicCardAdapter(Context context, InfoFlowSmallPicCardEntity entity,RecyclerView.RecycledViewPool pool) {
        this.context = context;
        this.entity = entity;
        recycledViewPool=pool;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public InfoFlowSmallPicCardEntity getTrackItem() {
        return entity;
    }

    @NonNull
    @Override
    public SmallPicCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SmallPicCardViewHolder(LayoutInflater.from(context).inflate(R.layout.item_info_flow_new_module_template, parent,false));
    }

    @Override
    public void bindItem(@NonNull SmallPicCardViewHolder holder, int position, int moduleType) {
        // The header config is rebuilt on every bind from the entity's title, show-title flag,
        // description status, description content and description link.
        holder.topView.setConfig(new ModuleTopViewConfig.ModuleConfigBuilder()
                .setTitle(entity.getTitle())
                .setShowTitle(entity.getShow_title())
                .setDescStatus(entity.getDesc_status())
                .setDescContent(entity.getDesc_content())
                .setDirect(entity.getDesc_direct())
                .build());
        // The grid itself is not rebuilt here; the inner adapter only receives the new items,
        // style and module type.
        holder.getSmallPicCardAdapter().setData(entity.getItems(), entity.getStyle(), moduleType);
    }

    @Override
    public int getItemCount() {
        // Always one row: the whole card, header and grid together.
        return 1;
    }

    @Override
    public int getItemViewType(int i) {
        // Fixed view type 2042 for this module's row.
        return 2042;
    }

    /**
     * Non-static so that setupRecyclerView can reach the outer adapter's context and
     * recycledViewPool.
     */
    public class SmallPicCardViewHolder extends BaseViewHolder {
        public ClassicModuleTopView topView;
        public RecyclerView contentView;
        private SmallPicCardAdapter smallPicCardAdapter;

        public SmallPicCardViewHolder(View itemView) {
            super(itemView);
            topView = getView(R.id.top);
            contentView = getView(R.id.rv_normal);
            // Runs in the constructor, so a recycled holder keeps its grid, divider and inner
            // adapter, and binding never adds a second decoration.
            setupRecyclerView();
        }

        private void setupRecyclerView() {
            contentView.setBackgroundResource(R.drawable.shaow_corner_6);
            // The pool must be set before items are bound, so that the nested grid reuses views
            // from the shared pool.
            contentView.setRecycledViewPool(recycledViewPool);
            contentView.addItemDecoration(new CustomGridDivider(Color.parseColor("#E5E5E5"), 1, 2));
            // Two columns, so the entity's items are laid out two per line in order.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            contentView.setLayoutManager(layoutManager);
            smallPicCardAdapter = new SmallPicCardAdapter(context);
            contentView.setAdapter(smallPicCardAdapter);
            // The cast needs the layout params from item_info_flow_new_module_template to be
            // margin params; the margins are 8, 12, 8 and 15 dp, converted to pixels and
            // re-applied with setLayoutParams.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            lp.setMargins(AppUtils.dip2px(context, 8), AppUtils.dip2px(context, 12), AppUtils.dip2px(context, 8), AppUtils.dip2px(context, 15));
            contentView.setLayoutParams(lp);
        }

        /**
         * bindItem goes through this getter to reach the inner adapter built in setupRecyclerView.
         */
        public SmallPicCardAdapter getSmallPicCardAdapter() {
            return smallPicCardAdapter;
        }
    }
}
