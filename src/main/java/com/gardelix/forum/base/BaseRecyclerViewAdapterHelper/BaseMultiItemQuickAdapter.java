package com.gardelix.forum.base.BaseRecyclerViewAdapterHelper;

import android.util.SparseArray;
import android.view.ViewGroup;

import lib.app.core.adapter.helper.entity.MultiItemEntity;

import java.util.List;

/**
 * Adapter whose items supply their own view type, each type mapped to a layout via addItemType.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity> extends BaseQuickAdapter {
    public SparseArray<Integer> layouts;

    public BaseMultiItemQuickAdapter(List data) {
        super(data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o) {

        // Unchecked cast; a list item of another type fails here with ClassCastException.
        convertItem(baseViewHolder, (T) o);
    }

    private int getLayoutId(int viewType) {
        // Unboxing throws if layouts is null or the type was never registered, so every item type
        // must be added first.
        return layouts.get(viewType);
    }

    public void addItemType(int type, int layoutResId) {
        if (layouts == null) {
            layouts = new SparseArray<>();

        }
        layouts.put(type, layoutResId);
    }

    public abstract void convertItem(BaseViewHolder baseViewHolder, T item);

    @Override
    public int getDefItemViewType(int position) {
        // Every item in mData must implement MultiItemEntity, or this cast fails.
        return ((MultiItemEntity) mData.get(position)).getItemType();

    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {

        return createBaseViewHolder(parent, getLayoutId(viewType));
    }
}
