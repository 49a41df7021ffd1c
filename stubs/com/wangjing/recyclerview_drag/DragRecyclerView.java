package com.wangjing.recyclerview_drag;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for the maker's drag-to-reorder RecyclerView (com.wangjing.recyclerview_drag); the layouts only declare it. */
public class DragRecyclerView extends RecyclerView {
    public DragRecyclerView(Context context) {
        super(context);
    }

    public DragRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
