/*
 * Binds a one-row module holding a header and a nested grid of text cells whose column count comes
 * from the entity's item_per_row. Each bind rebuilds the nested RecyclerView's layout manager,
 * divider and TextGridItemAdapter from the current entity. It passes itself and the row position
 * to the child adapter, so cells can read item_per_row and tag their click reports with this row.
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
import com.gardelix.forum.activity.infoflowmodule.viewholder.BaseView;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowTextGridEntity;
import com.gardelix.forum.wedgit.divider.SimpleGridDivider;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import g.q.a.a0.AppUtils;
import g.q.a.h.j.c.a.ModuleTopViewConfig;

import java.util.Random;

public class InfoFlowTextGridAdapter extends QfModuleAdapter<InfoFlowTextGridEntity, BaseView> {
    public int count = 0;
    public Context context;
    public InfoFlowTextGridEntity entity;
    public Random random;

    public InfoFlowTextGridAdapter(Context context, InfoFlowTextGridEntity entity) {
        this.context = context;
        this.entity = entity;
        random = new Random();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public InfoFlowTextGridEntity getTrackItem() {
        return entity;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_text_grid, parent, false);
        return new BaseView(view);
    }

    @Override
    public void bindItem(@NonNull BaseView holder, int pos, int position) {
        ClassicModuleTopView topView = (ClassicModuleTopView) holder.getView(R.id.top);
        // Reads entity fields without a null check, so an entity must be supplied before binding;
        // the header's link comes from desc_direct.
        topView.setConfig(new ModuleTopViewConfig.ModuleConfigBuilder().setTitle(entity.title).setShowTitle(entity.show_title).setDescStatus(entity.desc_status)
                .setDescContent(entity.desc_content).setDirect(entity.desc_direct).build());

        RecyclerView recycleView = (RecyclerView) holder.getView(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, entity.item_per_row);
        recycleView.setLayoutManager(gridLayoutManager);
        // Removes decorations left by an earlier bind before a new divider is added, so dividers
        // do not pile up when the row is rebound.
        for (int i = 0; i < recycleView.getItemDecorationCount(); i++) {
            recycleView.removeItemDecorationAt(i);
        }
        // The divider is a light grey line of 0.25 dp converted to pixels, laid out for the same
        // column count as the grid.
        recycleView.addItemDecoration(new SimpleGridDivider(Color.parseColor("#E5E5E5"), AppUtils.dip2px(context, (float) 0.25), entity.item_per_row));
        // A new child adapter is created on each bind, and position is forwarded so each cell's
        // click report carries this row's position.
        recycleView.setAdapter(new TextGridItemAdapter(this, R.layout.item_info_flow_text_grid_item, entity.items, position));
    }

    @Override
    public int getItemViewType(int i) {
        // Matches the value TextGridItemClickListener sends with its click report.
        return 2106;
    }

}
