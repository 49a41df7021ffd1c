package com.gardelix.forum.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid of a page of collected plates.
 */
public class SquareGridView extends GridView {
    /**
     * Both constructors only pass through; XML inflation uses the second.
     */
    public SquareGridView(Context context) {
        super(context);
    }

    public SquareGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
