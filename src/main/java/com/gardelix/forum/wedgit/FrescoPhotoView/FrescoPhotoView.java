/*
 * Displays a zoomable photo loaded through the Fresco image pipeline, with a pulsing white circle
 * on black shown while the image loads. Construction funnels into initView, which creates the
 * paint, a single-thread executor and a PhotoSaver, then starts fetching url at once. The
 * subscriber copies the decoded bitmap on the executor thread and posts it to the UI thread. There
 * it is shown, the loading state is cleared, and a long-press listener is attached that saves the
 * cached file. onDraw drives the loading animation: while loading is true and circleRadius is 0 it
 * starts the animator, whose updates write circleRadius and invalidate.
 */
package com.gardelix.forum.wedgit.FrescoPhotoView;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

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
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.gardelix.forum.wedgit.photoview.PhotoView;

import app.core.common.util.display.ScreenUtils;
import app.core.base.widget.photo.PhotoSaver;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FrescoPhotoView extends PhotoView {
    public Paint paint;
    public Context context;
    //圆环半径
    public float circleRadius = 0;
    /**
     * Starts true so the very first draw paints the loading overlay before any result arrives.
     */
    public boolean loading = true;
    /**
     * Defaults to an empty string for the constructors that take no url; it is parsed as-is when
     * loading starts.
     */
    public String url = "";
    public PhotoSaver photoSaver;

    /**
     * Runs the Fresco subscriber callbacks off the UI thread; shut down when the view is detached.
     */
    public ExecutorService executor;

    /**
     * Non-null only while the pulse animation runs; it guards against starting a second animator.
     */
    private ObjectAnimator loadingAnimator;

    public FrescoPhotoView(Context context) {
        this(context, "");
    }

    public FrescoPhotoView(Context context, String url) {
        this(context, null, url);
    }

    public FrescoPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, "");
    }

    public FrescoPhotoView(Context context, AttributeSet attrs, String url) {
        this(context, attrs, 0, url);
    }

    /**
     * url must be assigned before initView, because initView starts the fetch immediately.
     */
    public FrescoPhotoView(Context context, AttributeSet attrs, int defStyleAttr, String url) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.url = url;
        initView();
    }

    private void initView() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        setBackgroundColor(Color.BLACK);
        executor = Executors.newSingleThreadExecutor();
        photoSaver = new PhotoSaver(getContext());

        loadCurrentUrl();
    }

    private void loadCurrentUrl() {
        showLoading();
        loadBitmap(context, Uri.parse(url));
    }

    private void startLoadingAnimation() {
        if (loadingAnimator != null) {
            return;
        }
        // The radius swings from one twentieth to one fortieth of screen width and back every 1500
        // ms; on a 1080 px wide screen that is 54 to 27 to 54 px, repeated forever.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "circle", ScreenUtils.getScreenWidth(context) / 20.0F, ScreenUtils.getScreenWidth(context) / 40.0F, ScreenUtils.getScreenWidth(context) / 20.0F)
                .setDuration(1500);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimator = objectAnimator;
        objectAnimator.start();
        // The update listener copies each animated value into circleRadius and redraws, so onDraw
        // always sees the current size.
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                circleRadius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

    }

    private void hideLoading() {
        loading = false;
        stopLoadingAnimation();
    }

    private void stopLoadingAnimation() {
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
        // Resetting to 0 lets a later showLoading restart the animation from onDraw.
        circleRadius = 0;
    }

    @Override
    public void onDetachedFromWindow() {
        stopLoadingAnimation();
        // After shutdown the executor accepts no new subscriber callbacks.
        executor.shutdown();
        super.onDetachedFromWindow();
    }

    public void showLoading() {
        loading = true;
        invalidate();
    }

    /**
     * Subscribing with the view's executor makes the result and failure callbacks run on that
     * background thread, not the UI thread.
     */
    public void fetchImage(Context context, Uri uri, DataSubscriber subscriber) {
        ImageRequest imageRequest =
                ImageRequestBuilder.newBuilderWithSource(uri)
                        .build();

        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);
        dataSource.subscribe(subscriber, executor);
    }


    @Override
    public void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (RuntimeException e) {
            // drawing errors from PhotoView are ignored
        }

        // The black rectangle and circle use screen size, not view size; on a 1080x1920 screen the
        // circle is centred at (540, 960) from the view's origin.
        if (loading) {
            paint.setColor(Color.BLACK);
            canvas.drawRect(0, 0, ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context), paint);
            // The first loading frame only starts the animator and draws no circle; later frames
            // draw it at the animated radius.
            if (circleRadius == 0) {
                startLoadingAnimation();
            } else {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(ScreenUtils.getScreenWidth(context) * 0.5f, ScreenUtils.getScreenHeight(context) * 0.5f, circleRadius, paint);
            }
        }
    }

    public void loadBitmap(Context context, Uri uri) {
        fetchImage(context, uri, new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            @Override
            public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // Only the final result is handled; intermediate results are ignored.
                if (!dataSource.isFinished()) {
                    return;
                }
                CloseableReference<CloseableImage> imageCloseableReference = dataSource.getResult();
                if (imageCloseableReference != null) {
                    // The clone is this callback's own reference; both it and the original are
                    // closed in the finally block once the copy is made.
                    final CloseableReference<CloseableImage> closeableReference = imageCloseableReference.clone();
                    try {
                        final CloseableImage closeableStaticBitmap = closeableReference.get();
                        // Images that are not bitmaps yield null here, so nothing is posted and
                        // the view keeps its current state.
                        Bitmap underlyingBitmap = closeableStaticBitmap instanceof CloseableBitmap ? ((CloseableBitmap) closeableStaticBitmap).getUnderlyingBitmap() : null;
                        if (underlyingBitmap != null && !underlyingBitmap.isRecycled()) {
                            // The pipeline's bitmap is released when the references close below,
                            // so the UI thread is given its own copy.
                            final Bitmap bitmap = underlyingBitmap.copy(underlyingBitmap.getConfig() != null ? underlyingBitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
                            // Posting moves the view updates onto the UI thread, since this
                            // callback runs on the executor.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    setImageBitmap(bitmap);
                                    getAttacher().update();
                                    dismissLoading(FrescoPhotoView.this);
                                    ImageRequest imageRequest = ImageRequest.fromUri(getUrl(FrescoPhotoView.this));
                                    // Builds the encoded-image cache key from the view's url and
                                    // looks it up in the main disk cache; a null resource means
                                    // the file is not on disk and no long-press saving is set up.
                                    CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, this);
                                    FileBinaryResource resource = (FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
                                    if (resource == null) {
                                        return;
                                    }
                                    final File file = resource.getFile();
                                    String fileName = file.getName();
                                    // Replaces the last three characters of the name with "jpg",
                                    // e.g. "abc.cnt" becomes "abc.jpg".
                                    File to = new File(fileName.substring(0, fileName.length() - 3) + "jpg");
                                    file.renameTo(to);
                                    getAttacher().setOnLongClickListener(new OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            // Saves the file object fetched above, together with
                                            // the url, then reports the outcome; returning false
                                            // leaves the long press unconsumed.
                                            getPhotoSaver(FrescoPhotoView.this).save(file, getUrl(FrescoPhotoView.this));
                                            getPhotoSaver(FrescoPhotoView.this).showResult();

                                            return false;
                                        }
                                    });
                                }
                            });
                        }
                    } finally {
                        imageCloseableReference.close();
                        closeableReference.close();
                    }
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                dataSource.getFailureCause();
                post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading(FrescoPhotoView.this);
                        invalidate();
                    }
                });
            }
        });
    }

    public static void dismissLoading(FrescoPhotoView photoView) {
        photoView.hideLoading();
    }

    public static String getUrl(FrescoPhotoView photoView) {
        return photoView.url;
    }

    /**
     * Returns the value it was given, so callers can assign and use it in one expression.
     */
    public static float setCircleRadius(FrescoPhotoView photoView, float circleRadius) {
        photoView.circleRadius = circleRadius;
        return circleRadius;
    }

    public static PhotoSaver getPhotoSaver(FrescoPhotoView photoView) {
        return photoView.photoSaver;
    }
}
