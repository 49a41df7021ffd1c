/*
 * Base class for one module of a vlayout DelegateAdapter list. Binding goes through
 * onBindViewHolderWithOffset, which records the module's offset in the whole list before calling
 * bindItem. The first attach of any of its views sends one module-show statistics event using that
 * offset. Subclasses supply the tracked item and may veto the event through shouldSkipTrack.
 */
package com.gardelix.forum.base.module;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;

import g.q.a.a0.StatisticsHelper;

import java.util.List;

/**
 * description ：模块适配器基类，第一次attach到窗口时上报模块的展示
 */

public abstract class QfModuleAdapter<T, VH extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<VH> {
    public int position;//!< 在列表中的位置，每次绑定时更新
    /**
     * module的类型
     */
    public int index = 0;
    /**
     * Set after the first attach whether or not tracking was skipped, so each adapter instance
     * reports at most once.
     */
    public boolean hasAttached = false;

    public QfModuleAdapter() {
    }


    /**
     * Left empty because binding happens in onBindViewHolderWithOffset.
     */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
    }

    @Override
    public void onBindViewHolderWithOffset(@NonNull VH holder, int position, int offsetTotal) {
        this.position = offsetTotal;
        bindItem(holder, position, offsetTotal);
    }

    /**
     * 绑定数据，offsetTotal为该模块在整个列表中的位置
     */
    public abstract void bindItem(@NonNull VH holder, int position, int offsetTotal);

    @SuppressWarnings("rawtypes")
    public void removeModule(DelegateAdapter delegateAdapter, List<QfModuleAdapter> adapters, QfModuleAdapter removeModule) {
        if (adapters != null) {
            adapters.remove(removeModule);
            delegateAdapter.removeAdapter(removeModule);
        }
    }

    public int getIndex() {
        return index;
    }

    public abstract T getTrackItem();

    public int getItemType() {
        return getItemViewType(0);
    }


    public Object getTrackData() {
        return 0;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull VH holder) {
        super.onViewAttachedToWindow(holder);
        if (!hasAttached) {
            if (!shouldSkipTrack(holder, getTrackItem())) {
                StatisticsHelper.trackModuleShow(getItemViewType(0), getTrackData(), position);
            }
            hasAttached = true;
        }

    }

    public boolean shouldSkipTrack(VH holder, T item) {
        return false;
    }

    public int getPosition() {
        return position;
    }

    public QfModuleAdapter<T, VH> setIndex(int index) {
        this.index = index;
        return this;
    }

}
