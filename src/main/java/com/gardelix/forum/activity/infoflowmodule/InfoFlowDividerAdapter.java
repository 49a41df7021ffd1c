/*
 * Draws a single divider row whose style comes from the view type given at construction.
 * getItemViewType returns that stored value and onCreateViewHolder maps it to one of four divider
 * layouts; there is no data to bind or track.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.gardelix.forum.R;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.gardelix.forum.base.module.QfModuleAdapter;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

/**
 * 分割线
 */
public class InfoFlowDividerAdapter extends QfModuleAdapter<Object, BaseViewHolder> {
    /**
     * 上下文
     */
    public Context context;

    /**
     * Style code: 1 to 4 select a layout in onCreateViewHolder, and any other value falls back to
     * the same layout as 1.
     */
    public int viewType;

    public InfoFlowDividerAdapter(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the stored style keeps dividers of different styles in separate pools of
        // recycled holders.
        return viewType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() { //计算对应样式布局
        return new LinearLayoutHelper();
    }

    @Override
    public Object getTrackItem() {
        // A divider has no data item to track.
        return null;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                View view1 = LayoutInflater.from(context).inflate(R.layout.info_flow_item_divider_thread, parent, false);
                return new BaseViewHolder(view1);
            case 2:
                View view2 = LayoutInflater.from(context).inflate(R.layout.info_flow_item_divider_short_thread, parent, false);
                return new BaseViewHolder(view2);
            case 3:
                View view3 = LayoutInflater.from(context).inflate(R.layout.info_flow_item_divider_thick, parent, false);
                return new BaseViewHolder(view3);
            case 4:
                View view4 = LayoutInflater.from(context).inflate(R.layout.info_flow_item_divider_short_thread_left, parent, false);
                return new BaseViewHolder(view4);
            default:
                View view = LayoutInflater.from(context).inflate(R.layout.info_flow_item_divider_thread, parent, false);
                return new BaseViewHolder(view);
        }
    }

    /**
     * Nothing to bind; the inflated layout alone forms the divider.
     */
    @Override
    public void bindItem(@NonNull BaseViewHolder holder, int position1, int position2) {

    }

    @Override
    public int getItemCount() {
        // Each divider adapter contributes exactly one row.
        return 1;
    }
}
