package com.gardelix.forum.wedgit.camera.switchwheel;

import android.content.Context;
import android.util.AttributeSet;

/** The camera screen's photo/video mode wheel. */
public class TextSwitchWheelView extends android.view.View {
    /**
     * Layout inflation calls this two-argument constructor.
     */
    public TextSwitchWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
