/*
 * Shows one entity as a single row: a header configured from the entity's fields and a horizontal
 * RecyclerView of the entity's items. The nested list shows them through one PaiHotAdapter created
 * in the constructor. Every bind attaches the caller's shared RecycledViewPool, sets a new
 * horizontal layout manager, reattaches the same inner adapter and hands it the items together
 * with absPos.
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
import com.gardelix.forum.activity.infoflowmodule.adapter.PaiHotAdapter;
import com.gardelix.forum.activity.infoflowmodule.commonview.ModuleTopView.BaseModuleTopView;
import com.gardelix.forum.activity.infoflowmodule.viewholder.BaseView;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiHotEntity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import g.q.a.h.j.c.a.ModuleTopViewConfig;

public class InfoFlowPaiHotAdapter extends QfModuleAdapter<InfoFlowPaiHotEntity, BaseView> {

    public Context context;
    public InfoFlowPaiHotEntity entity;
    /**
     * Supplied by the caller and set on the nested list at each bind, so its views can be reused.
     */
    public RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Created once per module adapter and reattached to whichever RecyclerView is being bound.
     */
    public PaiHotAdapter hotAdapter;

    public InfoFlowPaiHotAdapter(Context context, InfoFlowPaiHotEntity entity,
                                 RecyclerView.RecycledViewPool recycledViewPool) {
        this.context = context;
        this.entity = entity;
        this.recycledViewPool = recycledViewPool;
        hotAdapter = new PaiHotAdapter(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public InfoFlowPaiHotEntity getTrackItem() {
        return entity;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_pai_hot, parent, false);
        // BaseView only wraps the inflated view; child views are looked up by id at bind time.
        return new BaseView(view);
    }

    @Override
    public void bindItem(@NonNull BaseView holder, final int position, int absPos) {

        RecyclerView hotDataRecyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        BaseModuleTopView topView = (BaseModuleTopView) holder.getView(R.id.top);
        // The header takes title, title visibility, description state and text, and the direction
        // all from the entity.
        topView.setConfig(new ModuleTopViewConfig.ModuleConfigBuilder()
                .setTitle(entity.getTitle())
                .setShowTitle(entity.getShow_title())
                .setDescStatus(entity.getDesc_status())
                .setDescContent(entity.getDesc_content())
                .setDirect(entity.getDirect())
                .build());
        hotDataRecyclerView.setRecycledViewPool(recycledViewPool);
        // A new horizontal, non-reversed LinearLayoutManager is set on every bind.
        hotDataRecyclerView.setLayoutManager(new LinearLayoutManager(context,
                RecyclerView.HORIZONTAL, false));

        hotDataRecyclerView.setAdapter(hotAdapter);

        // absPos goes along with the items, so the inner adapter knows the module's absolute
        // position.
        hotAdapter.setData(entity.getItems(), absPos);
    }

    @Override
    public int getItemCount() {
        // Each module occupies exactly one row.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A fixed view type, returned for every position.
        return 213;
    }
}
