package com.gardelix.forum.wedgit.camera.progress;

import android.content.Context;
import android.util.AttributeSet;

/** The camera screen's bar of recorded sections. */
public class SectionProgressBar extends android.view.View {
    /**
     * Layout inflation calls this two-argument constructor.
     */
    public SectionProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
