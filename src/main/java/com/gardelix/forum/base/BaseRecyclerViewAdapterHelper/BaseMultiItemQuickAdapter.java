/*
 * Chooses a row layout per item from MultiItemEntity.getItemType, looking the type up in a
 * SparseArray filled by addItemType, and builds view holders from that layout.
 */
package com.gardelix.forum.base.BaseRecyclerViewAdapterHelper;

import android.util.SparseArray;
import android.view.ViewGroup;

import lib.app.core.adapter.helper.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public SparseArray<Integer> layouts;

    public BaseMultiItemQuickAdapter(List data) {
        super(data);
    }

    /**
     * Every view type must be registered with addItemType before view holders are created.
     */
    private int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    /**
     * Calling it again with the same type replaces that type's layout.
     */
    public void addItemType(int type, int layoutResId) {
        if (layouts == null) {
            layouts = new SparseArray<>();

        }
        layouts.put(type, layoutResId);
    }

    @Override
    public int getDefItemViewType(int position) {
        return ((MultiItemEntity) mData.get(position)).getItemType();

    }

    @Override
    public K onCreateDefViewHolder(ViewGroup parent, int viewType) {

        return createBaseViewHolder(parent, getLayoutId(viewType));
    }
}
