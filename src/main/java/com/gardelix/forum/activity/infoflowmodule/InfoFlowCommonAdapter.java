/*
 * Base class for an info-flow module shown as a single row. The row has a header built from the
 * module's title and description fields, above a nested two-column grid of the module's items.
 * Subclasses supply only the cell layout id and how each item is bound. bindItem fills the header,
 * then wraps the items list in a fresh BaseQuickAdapter whose convert callback delegates to
 * convertItem.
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
import com.gardelix.forum.activity.infoflowmodule.viewholder.BaseView;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.base.ModuleItemBaseData;
import com.gardelix.forum.wedgit.divider.InfoFlowPicMixItemDecoration;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseQuickAdapter;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import g.q.a.h.j.c.a.ModuleTopViewConfig;

import java.util.List;

/**
 * 通用Adapter基类
 */
public abstract class InfoFlowCommonAdapter<T> extends QfModuleAdapter<ModuleItemBaseData<T>, InfoFlowCommonAdapter.MyViewHolder> {

    /**
     * Holder for the module row. Its inner RecyclerView gets its two-column grid and picture-mix
     * decoration once, at creation, so rebinding the holder does not add them again.
     */
    public static class MyViewHolder extends BaseView {

        public RecyclerView recyclerView;

        public MyViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
            recyclerView.addItemDecoration(new InfoFlowPicMixItemDecoration());
        }
    }

    /**
     * 上下文
     */
    public Context context;
    /**
     * Module数据
     */
    public ModuleItemBaseData<T> moduleData;
    /**
     * RecycleView数据
     */
    public List<T> items;
    public BaseQuickAdapter recyclerAdapter;

    /**
     * items is assigned from moduleData.items, so it refers to the same list the module carries; a
     * null moduleData fails here.
     */
    public InfoFlowCommonAdapter(Context context, ModuleItemBaseData moduleData) {
        this.context = context;
        this.moduleData = moduleData;
        this.items = moduleData.items;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() { //计算对应样式布局
        return new LinearLayoutHelper();
    }

    @Override
    public ModuleItemBaseData<T> getTrackItem() {
        return moduleData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every subclass shares this row layout, which must contain the top and recyclerView ids
        // read by bindItem and MyViewHolder.
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_custom, parent, false);
        return new MyViewHolder(view);
    }

    public abstract int getItemLayoutId();

    public abstract void convertItem(BaseView helper, T item, int position);

    @Override
    public void bindItem(@NonNull MyViewHolder holder, int position1, int position2) {
        ClassicModuleTopView topView = holder.getView(R.id.top);

        ModuleTopViewConfig.ModuleConfigBuilder config_builder = new ModuleTopViewConfig.ModuleConfigBuilder();
        ModuleTopViewConfig config = config_builder
                .setTitle(moduleData.title)
                .setShowTitle(moduleData.show_title)
                .setDescStatus(moduleData.desc_status)
                .setDescContent(moduleData.desc_content)
                .setDescDirect(moduleData.desc_direct)
                .build();
        topView.setConfig(config);

        // A new inner adapter is built on each bind and replaces the previous one on the holder's
        // RecyclerView; recyclerAdapter keeps the latest one.
        this.recyclerAdapter = new BaseQuickAdapter<T, BaseView>(getItemLayoutId(), items) {
            @Override
            public void convert(@NonNull BaseView holder, T item) {
                // indexOf returns the first equal element, so with duplicate items every copy
                // receives the index of the first.
                convertItem(holder, item, mData.indexOf(item));
            }
        };

        holder.recyclerView.setAdapter(recyclerAdapter);
    }

    @Override
    public int getItemCount() {
        // The whole module is one row; the item count lives in the inner grid.
        return 1;
    }
}
