/*
 * Shows one entity as a single row: a header plus a grid of the entity's items whose column count
 * comes from getItem_per_row. The view holder is an inner class. Its constructor reads the outer
 * context, entity and recycledViewPool to build the grid layout manager and PicNavigationAdapter,
 * so those fields must be set before onCreateViewHolder runs. Each bind sets the span count and
 * data again, removes item decorations, then adds a new divider whose spacing and padding depend
 * on the column count.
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
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPicNavigationEntity;
import com.gardelix.forum.wedgit.divider.Custom2GridDivider;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import g.q.a.a0.AppUtils;
import g.q.a.h.j.c.a.ModuleTopViewConfig;

public class InfoFlowPicNavigationAdapter extends QfModuleAdapter<InfoFlowPicNavigationEntity, InfoFlowPicNavigationAdapter.PicNavigationViewHolder> {
    public Context context;
    public InfoFlowPicNavigationEntity entity;
    /**
     * Supplied by the caller and set on the grid RecyclerView when each holder is created.
     */
    public RecyclerView.RecycledViewPool recycledViewPool;

    public InfoFlowPicNavigationAdapter(Context context, InfoFlowPicNavigationEntity entity,
                                        RecyclerView.RecycledViewPool recycledViewPool) {
        this.context = context;
        this.entity = entity;
        this.recycledViewPool = recycledViewPool;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public InfoFlowPicNavigationEntity getTrackItem() {
        return entity;
    }

    @NonNull
    @Override
    public PicNavigationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PicNavigationViewHolder(LayoutInflater.from(context).inflate(R.layout.item_info_flow_new_module_template,
                parent, false));
    }

    @Override
    public void bindItem(@NonNull PicNavigationViewHolder holder, int position, int absPos) {

        // The direction here comes from getDesc_direct.
        holder.topView.setConfig(new ModuleTopViewConfig.ModuleConfigBuilder()
                .setTitle(entity.getTitle())
                .setShowTitle(entity.getShow_title())
                .setDescStatus(entity.getDesc_status())
                .setDescContent(entity.getDesc_content())
                .setDirect(entity.getDesc_direct())
                .build());

        // The span count is read from the entity on every bind, so a changed item_per_row applies
        // without recreating the holder.
        holder.layoutManager.setSpanCount(entity.getItem_per_row());
        // The grid adapter gets the items, the whole entity and absPos.
        holder.picAdapter.setData(entity.getItems(), entity, absPos);
        // Decorations are removed before applyDivider adds its own, so dividers from earlier binds
        // do not stack.
        for (int i = 0; i < holder.recyclerView.getItemDecorationCount(); i++) {
            holder.recyclerView.removeItemDecoration(holder.recyclerView.getItemDecorationAt(i));
        }
        holder.applyDivider(entity.getItem_per_row());
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 2101;
    }

    /**
     * Not static, so it can read the enclosing adapter's context, entity and recycledViewPool.
     */
    public class PicNavigationViewHolder extends BaseViewHolder {
        public ClassicModuleTopView topView;
        public RecyclerView recyclerView;
        public GridLayoutManager layoutManager;
        public PicNavigationAdapter picAdapter;
        public Custom2GridDivider divider;

        public PicNavigationViewHolder(View itemView) {
            super(itemView);
            topView = getView(R.id.top);
            recyclerView = getView(R.id.rv_normal);
            recyclerView.setRecycledViewPool(recycledViewPool);
            // The starting span count comes from the entity at creation; bindItem sets it again on
            // each bind.
            layoutManager = new GridLayoutManager(context, entity.getItem_per_row(), GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // Built with the entity; bindItem replaces its data on every bind.
            picAdapter = new PicNavigationAdapter(context, entity);
            recyclerView.setAdapter(picAdapter);
        }

        // Spacing and padding depend on the number of items per row
        private void applyDivider(int spanCount) {
            // More columns use smaller spacing: 1 to 4 per row give 18, 15, 10 and 9 dp spacing
            // and 5, 6.5, 9 and 9.5 dp side padding. Top and bottom padding are 15 dp in each
            // case. For example, 3 per row gives a divider with 10 dp spacing and 3 columns, plus
            // 9 dp left and right padding. All values pass through AppUtils.dip2px.
            switch (spanCount) {
                case 1:
                    // The same color is used in every case; the last argument matches the span
                    // count.
                    divider = new Custom2GridDivider(Color.parseColor("#00000000"), AppUtils.dip2px(context, 18), 1);
                    recyclerView.setPadding(AppUtils.dip2px(context, 5), AppUtils.dip2px(context, 15),
                            AppUtils.dip2px(context, 5), AppUtils.dip2px(context, 15));
                    break;
                case 2:
                    divider = new Custom2GridDivider(Color.parseColor("#00000000"), AppUtils.dip2px(context, 15), 2);
                    recyclerView.setPadding(AppUtils.dip2px(context, 6.5f), AppUtils.dip2px(context, 15),
                            AppUtils.dip2px(context, 6.5f), AppUtils.dip2px(context, 15));
                    break;
                case 3:
                    divider = new Custom2GridDivider(Color.parseColor("#00000000"), AppUtils.dip2px(context, 10), 3);
                    recyclerView.setPadding(AppUtils.dip2px(context, 9), AppUtils.dip2px(context, 15),
                            AppUtils.dip2px(context, 9), AppUtils.dip2px(context, 15));
                    break;
                case 4:
                    divider = new Custom2GridDivider(Color.parseColor("#00000000"), AppUtils.dip2px(context, 9), 4);
                    recyclerView.setPadding(AppUtils.dip2px(context, 9.5f), AppUtils.dip2px(context, 15),
                            AppUtils.dip2px(context, 9.5f), AppUtils.dip2px(context, 15));
                    break;

            }
            // The divider field keeps whichever divider the switch created last.
            recyclerView.addItemDecoration(divider);
        }
    }
}
