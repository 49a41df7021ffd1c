/*
 * Draws a fixed mipmap bitmap turned about its vertical axis by degree, and sizes the view to
 * exactly that bitmap. setDegree stores the angle and redraws, and getDegree and setDegree
 * together let a property animator spin it; onDraw uses a Camera so the turn is drawn in
 * perspective.
 */
package com.gardelix.forum.wedgit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.gardelix.forum.R;

public class GoldRotationView extends View {
	public Bitmap bitmap;
	public Paint paint;
	public Camera camera;
	public int degree=0;

	public GoldRotationView(Context context) {
		super(context);
		initResources();
	}

	private void initResources() {
		// Decoded once for each view; onMeasure and onDraw read its size, so every constructor
		// must run this before layout.
		bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_red_packet_open);
		paint = new Paint();
		camera = new Camera();
	}

	public int getDegree() {
		return degree;
	}

	@Override
	public void onDraw(Canvas canvas) {
		canvas.save();
		camera.save();
		// Places the camera at a depth of half the bitmap width, so the perspective of the turn
		// scales with the image.
		camera.setLocation(0, 0, bitmap.getWidth() / 2);
		camera.rotateY(degree);
		// Translating to the centre, applying the camera and translating back makes the rotation
		// pivot on the bitmap's centre, e.g. (50, 50) for a 100×100 bitmap, rather than its
		// top-left corner; integer division drops the half pixel for odd sizes.
		canvas.translate(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		camera.applyToCanvas(canvas);
		canvas.translate(-bitmap.getWidth() / 2, -bitmap.getHeight() / 2);
		camera.restore();
		canvas.drawBitmap(bitmap, 0 , 0, paint);
		canvas.restore();
		super.onDraw(canvas);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Overrides whatever the parent's measure specs allow, so the view always takes the
		// bitmap's pixel size.
		setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
	}

	public void setDegree(int degree) {
		this.degree = degree;
		invalidate();
	}

	public GoldRotationView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initResources();
	}

	public GoldRotationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initResources();
	}
}
