package com.gardelix.forum.wedgit.camera.filter;

import android.content.Context;
import android.util.AttributeSet;

/** The camera screen's filter strip. */
public class SingleLoopWrapContentRecyclerView extends androidx.recyclerview.widget.RecyclerView {
    /**
     * Layout inflation calls this two-argument constructor.
     */
    public SingleLoopWrapContentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
