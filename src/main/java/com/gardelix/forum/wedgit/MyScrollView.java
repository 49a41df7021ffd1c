/*
 * A ScrollView with no behaviour of its own, having only the constructor used for layout
 * inflation.
 */
package com.gardelix.forum.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The composer's scroll view. */
public class MyScrollView extends ScrollView {
    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
