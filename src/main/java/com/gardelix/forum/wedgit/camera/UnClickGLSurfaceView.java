package com.gardelix.forum.wedgit.camera;

import android.content.Context;
import android.util.AttributeSet;

/** The preview surface of the camera and edit screens; it takes touches but does nothing of its own on a click. */
public class UnClickGLSurfaceView extends android.opengl.GLSurfaceView {
    /**
     * Layout inflation calls this two-argument constructor.
     */
    public UnClickGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
