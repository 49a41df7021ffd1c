/*
 * For each frame, applyTransformation interpolates the angle and builds a depth and rotation
 * matrix with a Camera. It then scales the matrix's perspective terms by screen density and moves
 * the pivot to (centerX, centerY). The Camera is created in initialize, which must run before any
 * frame is applied.
 */
package com.gardelix.forum.wedgit;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its vertical axis through (centerX, centerY) from one angle to another, pushed back by depthZ
 * (away at the start when reverse, towards the end otherwise).
 */
public class Rotate3dAnimation extends Animation {
    public final float fromDegrees, toDegrees, centerX, centerY, depthZ;
    public final boolean reverse;
    public final float scale;
    public Camera camera;

    public Rotate3dAnimation(Context context, float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.reverse = reverse;
        // Screen density, the divisor for the perspective terms.
        scale = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear between the two angles: going from 0 to 90, half time gives 45.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        // save and restore keep each frame's translate and rotate from adding up on the camera.
        camera.save();
        // When reverse is set, depth grows from 0 to depthZ; otherwise it shrinks from depthZ to
        // 0.
        camera.translate(0.0f, 0.0f, reverse ? depthZ * interpolatedTime : depthZ * (1.0f - interpolatedTime));
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        float[] values = new float[9];
        matrix.getValues(values);
        // Divides the perspective terms by density; on a density-3 screen they become a third of
        // the camera's.
        values[Matrix.MPERSP_0] = values[Matrix.MPERSP_0] / scale;
        values[Matrix.MPERSP_1] = values[Matrix.MPERSP_1] / scale;
        matrix.setValues(values);
        // Moves (centerX, centerY) to the origin before the camera matrix and back after it, so
        // the turn is about that point.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
