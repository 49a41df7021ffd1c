/*
 * Renders the hot-video module as one row of the info flow: a ClassicModuleTopView header
 * configured from the module entity, above a horizontal RecyclerView of video tiles. Every
 * bindItem builds a fresh LinearLayoutManager and HotVideoItemAdapter over entity.items and passes
 * the section, which the tiles' click listener later reports. HotVideoItemClickListener reads the
 * entity back through getEntity to open the module link from the last tile.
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
import com.gardelix.forum.activity.infoflowmodule.viewholder.BaseView;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowHotVideoEntity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.DefaultLayoutHelper;
import g.q.a.h.j.c.a.ModuleTopViewConfig;

import java.util.Random;

public class InfoFlowHotVideoAdapter extends QfModuleAdapter<InfoFlowHotVideoEntity, BaseView> {
    public Random random;

    public Context context;
    public int count = 0;
    public InfoFlowHotVideoEntity entity;

    public InfoFlowHotVideoAdapter(Context context, InfoFlowHotVideoEntity entity) {

        this.context = context;
        this.entity = entity;
        random = new Random();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new DefaultLayoutHelper();
    }

    @Override
    public InfoFlowHotVideoEntity getTrackItem() {
        return entity;
    }

    /**
     * The same constant 219 is the first argument that HotVideoItemClickListener passes to
     * StatisticsHelper.reportClick.
     */
    @Override
    public int getItemViewType(int position) {
        return 219;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_info_flow_hot_video, parent, false);
        return new BaseView(inflate);
    }

    @Override
    public void bindItem(@NonNull BaseView holder, int position, int section) {
        ClassicModuleTopView mTopView = (ClassicModuleTopView) holder.getView(R.id.top);
        // The title, the description settings and the direct all come from the module-level
        // entity, not from any of its items.
        ModuleTopViewConfig config = new ModuleTopViewConfig.ModuleConfigBuilder().setTitle(entity.title).setShowTitle(entity.show_title).setDescStatus(entity.desc_status).setDescContent(entity.desc_content).setDirect(entity.direct).build();
        mTopView.setConfig(config);

        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        // A new child adapter is created on each bind rather than kept in the holder, so the strip
        // always reflects the current entity.items and section.
        HotVideoItemAdapter adapter = new HotVideoItemAdapter(this, R.layout.item_info_flow_hot_video_item, entity.items, section);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        // Returns 1, so the module contributes exactly one row however many items it holds.
        return 1;
    }

    public static InfoFlowHotVideoEntity getEntity(InfoFlowHotVideoAdapter adapter) {
        return adapter.entity;
    }
}
