/*
 * Shows a full-screen image viewer: a black backdrop with a pulsing white circle is painted while
 * Fresco fetches and decodes the image, and then an IntensifyImageView shows the encoded file from
 * the disk cache. setImage stores the URL, switches to the loading state and subscribes to the
 * decoded fetch on a single-thread executor. When a usable bitmap arrives, a handler message looks
 * up the cached file for the same URL and passes it to the image view and the long-press menu. 300
 * ms later, showImage clears the loading flag and stops the circle. onDraw starts the circle
 * animator on demand whenever the radius is zero during loading.
 */
package com.gardelix.forum.wedgit;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.core.common.util.display.ScreenUtils;
import app.core.common.util.image.ImageLongPressMenu;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.kareluo.intensify.image.IntensifyImage;
import me.kareluo.intensify.image.IntensifyImageView;

public class FrescoIntensifyView extends RelativeLayout {

    /**
     * Radius of the loading circle, written by the animator's update listener; zero means no
     * animator is running.
     */
    public float circleRadius = 0;
    public IntensifyImageView imageView;
    public Paint paint;
    public ImageLongPressMenu loadingView;
    /**
     * Starts true, so the first draw paints the placeholder even before setImage is called.
     */
    public boolean loading = true;
    /**
     * Bound to the looper of the thread that builds the view, normally the main thread, so the
     * view calls below run there even though the fetch callback runs on the executor.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Look up the disk-cached file of the encoded image
            ImageRequest imageRequest = ImageRequest.fromUri(imageUrl);
            // Key for the encoded, undecoded bytes of imageUrl; the main file cache is read with
            // the key built from that same URL string.
            CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, this);
            BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
            // A missing resource, or one not backed by a file, leaves the view in the loading
            // state.
            if (!(resource instanceof FileBinaryResource)) {
                return;
            }
            File file = ((FileBinaryResource) resource).getFile();
            String name = file.getName();
            // Replaces the last three characters of the cache file's name with "jpg", e.g. "k.tmp"
            // becomes "k.jpg"; the result is a bare name with no parent directory.
            name = name.substring(0, name.length() - 3);
            name += "jpg";
            File newFile = new File(name);
            file.renameTo(newFile);
            String oldName = file.getName();
            String newName = newFile.getName();
            imageView.setImage(file);
            imageView.setScaleType(IntensifyImage.ScaleType.FIT_AUTO);
            // A long press opens the menu with the same cache file and the original URL.
            imageView.setOnLongPressListener(new IntensifyImage.OnLongPressListener() {
                @Override
                public void onLongPress(boolean rotatable) {
                    loadingView.setImage(file, imageUrl);
                    loadingView.show();
                }
            });
            // The circle stays up for 300 ms more before showImage clears the flag and reveals the
            // image view.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showImage();
                }
            }, 300);
        }
    };
    public String imageUrl;
    /**
     * Single worker thread on which Fresco delivers fetch callbacks; each view creates its own in
     * initViews.
     */
    public ExecutorService executor;
    private ValueAnimator circleAnimator;

    public FrescoIntensifyView(Context context) {
        super(context);
        initViews();
    }

    public FrescoIntensifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FrescoIntensifyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }


    /**
     * Shared setup for all three constructors: a white anti-aliased paint, a black background, a
     * hidden image view as the only child, and a long-press menu that is not added to this layout.
     */
    private void initViews() {
        executor = Executors.newSingleThreadExecutor();
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        setBackgroundColor(Color.BLACK);
        imageView = new IntensifyImageView(getContext());
        imageView.setVisibility(GONE);
        loadingView = new ImageLongPressMenu(getContext());
        addView(imageView);
    }

    /**
     * Animates from 1/20 to 1/40 and back to 1/20 of the screen width every 1.5 s, repeating
     * forever; on a 1080 px wide screen that is 54 → 27 → 54 px. The listener copies each value
     * into circleRadius and redraws.
     */
    private void startCircleAnimation() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(FrescoIntensifyView.this,
                "circle",
                ScreenUtils.getScreenWidth(getContext()) / 20f,
                ScreenUtils.getScreenWidth(getContext()) / 40f,
                ScreenUtils.getScreenWidth(getContext()) / 20f)
                .setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        // Kept so that stopCircleAnimation can cancel it.
        circleAnimator = animator;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                circleRadius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

    }

    private void stopCircleAnimation() {
        if (circleAnimator != null) {
            circleAnimator.cancel();
            circleAnimator = null;
        }
        // Reset to zero so that a later loading draw starts a fresh animator.
        circleRadius = 0;
    }

    private void showImage() {
        // Clearing the flag makes onDraw skip the backdrop and the circle.
        loading = false;
        stopCircleAnimation();
        imageView.setVisibility(VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopCircleAnimation();
        // Ends the worker thread created in initViews.
        executor.shutdown();
    }

    /**
     * Requests the decoded image for uri and delivers results to dataSubscriber on executor, not
     * on the main thread.
     */
    public void fetchImage(Context context, Uri uri, DataSubscriber dataSubscriber) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
        DataSource imageSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);
        imageSource.subscribe(dataSubscriber, executor);
    }

    public IntensifyImageView getImageView() {
        return imageView;
    }

    /**
     * The subscriber only checks that a live decoded bitmap exists and never uses its pixels; the
     * handler message then loads the disk-cached file instead.
     */
    public void loadImage(Context context, Uri uri) {
        fetchImage(context, uri, new BaseDataSubscriber<CloseableReference<CloseableBitmap>>() {
            @Override
            public void onNewResultImpl(DataSource<CloseableReference<CloseableBitmap>> dataSource) {
                // Intermediate results are ignored, so only the final result can trigger display.
                if (!dataSource.isFinished()) {
                    return;
                }

                CloseableReference<CloseableBitmap> imageReference = dataSource.getResult();
                if (imageReference != null) {
                    // The clone keeps the bitmap valid while it is checked; both references are
                    // closed in finally so that the pipeline can release the bitmap.
                    CloseableReference<CloseableBitmap> cloneReference = imageReference.clone();
                    try {
                        CloseableBitmap closeableBitmap = cloneReference.get();
                        Bitmap bitmap = closeableBitmap.getUnderlyingBitmap();
                        if (bitmap != null && !bitmap.isRecycled()) {
                            handler.sendEmptyMessage(0);
                        }
                    } finally {
                        imageReference.close();
                        cloneReference.close();
                    }
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                // On failure, loading stays true, so the circle keeps running.
                Throwable throwable = dataSource.getFailureCause();
            }
        });
    }

    /**
     * Setting the flag and redrawing brings back the black backdrop and the circle.
     */
    public void showLoading() {
        loading = true;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (loading) {
            paint.setColor(Color.BLACK);
            // Sized to the whole screen rather than the view bounds; the canvas clips the drawing
            // to the view.
            canvas.drawRect(0, 0, ScreenUtils.getScreenWidth(getContext()), ScreenUtils.getScreenHeight(getContext()), paint);
            // A zero radius means the animator has not started yet. The radius is reset when the
            // image shows or the view is detached, so the animator starts again when needed.
            if (circleRadius == 0) {
                startCircleAnimation();
            } else {
                paint.setColor(Color.WHITE);
                // Centred on the middle of the screen, e.g. (540, 960) on a 1080×1920 screen.
                canvas.drawCircle(ScreenUtils.getScreenWidth(getContext()) * 0.5f,
                        ScreenUtils.getScreenHeight(getContext()) * 0.5f,
                        circleRadius,
                        paint);
            }
        } else {
            invalidate();
        }
    }

    /**
     * The URL is stored before loading because the handler's cache lookup rebuilds its request
     * from this same string.
     */
    public void setImage(String url) {
        imageUrl = url;
        showLoading();
        loadImage(getContext(), Uri.parse(url));
    }
}
