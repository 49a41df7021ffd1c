package me.kareluo.intensify.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

/**
 * Stand-in for IntensifyImageView (not served): shows a large image file scaled down to the view by sampling
 * (FIT_AUTO: fits the width), and reports a long press.
 */
public class IntensifyImageView extends View {
    public Bitmap bitmap;
    public File file;
    public IntensifyImage.ScaleType scaleType = IntensifyImage.ScaleType.FIT_AUTO;
    public IntensifyImage.OnLongPressListener onLongPressListener;
    private final GestureDetector detector;

    public IntensifyImageView(Context context) {
        super(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (onLongPressListener != null) onLongPressListener.onLongPress(false);
            }
        });
    }

    public void setImage(File file) {
        this.file = file;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int width = getResources().getDisplayMetrics().widthPixels;
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width) options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        // This stub decodes the whole file at once, on the calling thread, as one sampled bitmap,
        // whereas the library decodes regions of a large image as they come into view.
        bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        invalidate();
    }

    public void setScaleType(IntensifyImage.ScaleType scaleType) {
        this.scaleType = scaleType;
        invalidate();
    }

    public void setOnLongPressListener(IntensifyImage.OnLongPressListener listener) {
        onLongPressListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In this stub, touches only feed long-press detection, so the image cannot be dragged or
        // pinch-zoomed as it can in the library's view.
        return detector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        float scale = scaleType == IntensifyImage.ScaleType.NONE ? 1f : (float) getWidth() / bitmap.getWidth();
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale)), null);
    }
}
