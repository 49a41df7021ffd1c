/*
 * Adapts a list of items to RecyclerView rows for subclasses that supply convert. Each bind passes
 * the item at the row's position to convert. Each new row inflates mLayoutResId and wraps it in a
 * holder whose class is found by reflection on the subclass's generic superclass. The drag hooks
 * reorder mData by swapping neighbours, so the list and the rows stay in the same order.
 */
package com.gardelix.forum.base.BaseRecyclerViewAdapterHelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List adapter: one layout per item (or per view type in subclasses), rows bound by convert; the holder class
 * is the second type argument of the subclass (BaseViewHolder when none is named).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected static final String TAG = BaseQuickAdapter.class.getSimpleName();
    public Context mContext;
    public LayoutInflater mLayoutInflater;
    public int mLayoutResId;
    public List<T> mData;

    /**
     * A null list becomes a new empty one, so mData is never null. A non-null list is used as
     * given, not copied.
     */
    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public abstract void convert(@NonNull K holder, T item);

    public List<T> getData() {
        return mData;
    }

    /**
     * Same null rule as the constructor, then a full refresh of every row.
     */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // A position outside 0..size-1 gives null rather than throwing.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getDefItemViewType(position);
    }

    public int getDefItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context and inflater are taken from the parent on every create, so they follow the
        // list the adapter is attached to.
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        return onCreateDefViewHolder(parent, viewType);
    }

    public K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    public K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        // The inflater is still null when this is called before any onCreateViewHolder.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    public K createBaseViewHolder(View view) {
        // Walks up from the runtime class. The first generic superclass that names a
        // BaseViewHolder subtype wins, and if one class names several, the last of them wins.
        // Example: PostAdapter extends BaseQuickAdapter<Post, PostHolder> gives PostHolder.
        Class<?> holderClass = BaseViewHolder.class;
        for (Class<?> c = getClass(); c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) t).getActualTypeArguments()) {
                    if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) {
                        holderClass = (Class<?>) arg;
                    }
                }
                if (holderClass != BaseViewHolder.class) {
                    break;
                }
            }
        }
        try {
            // Needs a public constructor taking one View. Without one, or when it throws, the row
            // gets a plain BaseViewHolder.
            return (K) holderClass.getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            return (K) new BaseViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        convert(holder, mData.get(position));
    }

    public void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
    }

    /**
     * Moves the dragged row's item to the target's place in the data and the list.
     */
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        // A holder that is not bound reports NO_POSITION (-1), so such a drag is ignored.
        if (from < 0 || to < 0 || from >= mData.size() || to >= mData.size()) {
            return;
        }
        // Example: from 1 to 3 swaps (1,2) then (2,3). The item lands at 3 and items 2 and 3 shift
        // up one place.
        if (from < to) {
            for (int i = from; i < to; i++) Collections.swap(mData, i, i + 1);
        } else {
            for (int i = from; i > to; i--) Collections.swap(mData, i, i - 1);
        }
        notifyItemMoved(from, to);
    }

    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder) {
    }

    /**
     * A click handler bound to the holder it was set on (see BaseViewHolder.setOnItemClickHandler).
     */
    public abstract static class HolderClickListener implements View.OnClickListener {
        public BaseViewHolder holder;
    }
}
