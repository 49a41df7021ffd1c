/*
 * A bare View with only the layout-inflation constructor, adding no drawing or touch handling.
 */
package com.gardelix.forum.wedgit.camera;

import android.content.Context;
import android.util.AttributeSet;

/** The camera screen's record button. */
public class RecordButton extends android.view.View {
    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
