/*
 * Drives drag-to-reorder for a RecyclerView through ItemTouchHelper and reports each drag phase to
 * a BaseQuickAdapter. onSelectedChanged announces the start, onMoved forwards each swap between
 * two holders, and clearView announces the end. Swiping is switched off and long-press dragging is
 * disabled, so a drag begins only when code calls startDrag on the owning ItemTouchHelper.
 */
package com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.callback;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseQuickAdapter;

/**
 * RecyclerView拖动排序的回调
 */

public class ItemDraggableCallback extends ItemTouchHelper.Callback {


    /**
     * Fraction of the dragged view's size it must travel over a neighbour before ItemTouchHelper
     * asks onMove about a swap.
     */
    public static final float MOVE_THRESHOLD = 0.1f;
    public static final float SWIPE_THRESHOLD = 0.9f;
    public BaseQuickAdapter mAdapter;

    public ItemDraggableCallback(BaseQuickAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        mAdapter.onItemDragEnd(viewHolder);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Allowing all four directions lets dragging work in grids as well as lists. The END swipe
        // flag has no effect while isItemViewSwipeEnabled returns false.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        int swipeFlags = ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);

    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Holders of different view types never swap. Returning true makes ItemTouchHelper call
        // onMoved.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        return true;
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        mAdapter.onItemDragMoving(viewHolder, target);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // State 0 is the idle state, where the holder is null, so only the start of an active drag
        // reaches the adapter.
        if (actionState != 0) {
            mAdapter.onItemDragStart(viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
        return MOVE_THRESHOLD;
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        return SWIPE_THRESHOLD;
    }
}
