/*
 * Hosts a camera preview SurfaceView and drives an android.hardware.Camera and a MediaRecorder to
 * record MP4 video or take a still JPEG photo. Public calls such as startRecord, cancelRecord,
 * requestStopRecording and requestOpenCamera only post messages to a Handler on the shared
 * CAMERA_THREAD, and handleMessage does the camera and recorder work there, so initSurface, which
 * creates that handler, must run before any of them. Opening the camera picks picture, preview and
 * video sizes near 1280x720 or 16:9, starts the preview and then installs tap-to-focus, double-tap
 * camera switching and pinch zoom. A one-second Timer counts recorded seconds and asks to stop
 * once the count passes recordMaxTime. setMediaRecorderOrientation turns device tilt into the
 * recorder's rotation hint and the rotation that PhotoSaver applies to photos.
 */
package com.gardelix.forum.video;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gardelix.forum.R;

import common.base.log.LogUtil;
import common.app.base.util.AppConfig;
import common.app.base.util.BitmapUtils;
import g.q.a.a0.AppUtils;
import core.forum.app.config.AppPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MovieRecorderView extends LinearLayout implements MediaRecorder.OnErrorListener, Camera.AutoFocusCallback,
        Handler.Callback, ScaleGestureDetector.OnScaleGestureListener {
    public static final String TAG = "MovieRecorderView";

    public static final int DEFAULT_WIDTH = 1280;
    public static final int DEFAULT_HEIGHT = 720;
    /**
     * setMediaRecorderOrientation stores the first value in recordOrientation for tilts near 0 or
     * 180 degrees and the second for tilts near 90 or 270; getmCurrentOrientation returns it.
     */
    public static final int DEFAULT_ORIENTATION = 22;
    public static final int ALT_ORIENTATION = 33;

    /**
     * Message codes handled by handleMessage on CAMERA_THREAD.
     */
    public static final int MSG_START_RECORD = 110;
    public static final int MSG_CANCEL_RECORD = 111;
    public static final int MSG_STOP_RECORD = 112;
    public static final int MSG_OPEN_CAMERA = 113;

    /**
     * One thread shared by every instance of the view, started by the static block, on which all
     * camera and recorder messages run in order.
     */
    public static final HandlerThread CAMERA_THREAD = new HandlerThread("VideoRecordThread");

    static {
        CAMERA_THREAD.start();
    }

    public SurfaceView surfaceView;
    public ImageView focusIcon;
    public Camera camera;
    public MediaRecorder mediaRecorder;
    public int recordMaxTime;
    public int timeCount;
    public Timer timer;
    public int recordOrientation = DEFAULT_ORIENTATION;
    /**
     * Rotation in degrees passed to MediaRecorder.setOrientationHint when recording is prepared;
     * 90 is the back-camera value for an upright device.
     */
    public int orientationHint = 90;
    /**
     * Rotation in degrees, one of 0, 90, 180 or 270, that PhotoSaver uses to pick how a captured
     * photo is rotated and cropped.
     */
    public int targetOrientation = 0;
    public int videoWidth;
    public int videoHeight;
    /**
     * Field initializers run after the super constructor, so getContext() is already set here; at
     * a density of 3.0, 60 dip becomes 180 px.
     */
    public final int focusIconSize = dipToPx(60);

    public File recordFile = null;
    public long startTime = 0;
    public RecordProgressListener recordProgressListener;
    public RecordCompleteListener recordCompleteListener;
    public PhotoTakenListener photoCallback;

    public Handler handler;
    public ScaleGestureDetector scaleDetector;
    public Camera.Parameters cameraParameters;
    public int pictureHeight;
    public int pictureWidth;
    /**
     * When true the surface callbacks open and release the camera; when false the camera is opened
     * only when recording starts.
     */
    public boolean keepCamera;

    public boolean frontCamera = false;
    public boolean recording = false;
    public boolean takingPhoto = false;
    public SurfaceHolder surfaceHolder;
    public PreviewSurfaceCallback surfaceCallback;
    public String photoFilePath = "";
    /**
     * When set, the next prepareAndStartRecorder skips starting the recorder, clears the flag and
     * returns false.
     */
    public boolean showingDialog = false;
    /**
     * Created without a Looper argument, so it posts to the thread that built the view; besides
     * showing the "error" string from a message's data as a toast, it carries UI work out of the
     * camera thread.
     */
    public Handler errorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            String errorMsg = (String) data.get("error");
            Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };
    public Context context;

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public MovieRecorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Attributes are read by index: 3 is video width, 1 is video height, 0 is keepCamera
        // (default true) and 2 is the maximum record time.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MovieRecorderView, defStyleAttr, 0);
        videoWidth = typedArray.getInteger(3, DEFAULT_WIDTH);
        videoHeight = typedArray.getInteger(1, DEFAULT_HEIGHT);
        keepCamera = typedArray.getBoolean(0, true);
        // The default maximum comes from AppConfig when it is positive and is 10 otherwise; an
        // explicit attribute overrides either. The timer ticks once per second, so the unit is
        // seconds.
        if (AppConfig.getInstance().getMaxRecordTime() > 0) {
            recordMaxTime = typedArray.getInteger(2, AppConfig.getInstance().getMaxRecordTime());
        } else {
            recordMaxTime = typedArray.getInteger(2, 10);
        }
        LayoutInflater.from(context).inflate(R.layout.movie_recorder_view, this);
        surfaceView = findViewById(R.id.surface_view);
        typedArray.recycle();
    }

    public void setRecordMaxTime(int recordMaxTime) {
        this.recordMaxTime = recordMaxTime;
    }

    public void setOnRecordProgressListener(RecordProgressListener listener) {
        recordProgressListener = listener;
    }

    /**
     * Sets the flag that MSG_OPEN_CAMERA reads and queues a reopen; the open step releases the
     * current camera first.
     */
    private void switchToFrontCamera() {
        setmFontCamera(true);
        try {
            requestOpenCamera();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void switchToBackCamera() {
        setmFontCamera(false);
        try {
            requestOpenCamera();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setmFontCamera(boolean flag) {
        this.frontCamera = flag;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        if (mr != null) {
            try {
                mr.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Camera focus callback: empty.
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_START_RECORD:
                // recordFile must exist before prepareAndStartRecorder passes its path to
                // setOutputFile.
                createRecordFile();
                try {
                    // When keepCamera is false the surface callbacks do not open the camera, so it
                    // is opened here, before the recorder is prepared.
                    if (!keepCamera) {
                        // Calling handleMessage directly, rather than sending the message, opens
                        // the camera synchronously on this thread before the next step.
                        handleMessage(handler.obtainMessage(MSG_OPEN_CAMERA));
                    }
                    // Prepare recorder and start recording.
                    if (prepareAndStartRecorder()) {
                        // The task runs at once and then every second, so the first tick gives
                        // timeCount 1. With recordMaxTime 10, ticks 1 to 10 report progress and
                        // tick 11, about ten seconds in, requests stop through the camera handler.
                        timeCount = 0;
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                timeCount++;
                                if (recordProgressListener != null) {
                                    recordProgressListener.onRecordProgress(recordMaxTime, timeCount);
                                }
                                if (timeCount > recordMaxTime) {
                                    requestStopRecording();
                                }
                            }
                        }, 0, 1000);
                    } else {
                        // prepareAndStartRecorder returns false when a dialog is showing; the
                        // camera opened for this attempt is released.
                        releaseCamera();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure at any step frees the half-built recorder and the camera so the
                    // next start begins from scratch.
                    if (mediaRecorder != null) {
                        mediaRecorder.release();
                        mediaRecorder = null;
                    }
                    releaseCamera();
                }
                break;
            case MSG_CANCEL_RECORD:
                // Cancel stops without calling the completion listener; the recorder is released
                // before the camera, since releaseRecorder relocks the camera.
                stopRecording(false);
                releaseRecorder();
                releaseCamera();
                break;
            case MSG_STOP_RECORD:
                stopRecording(true);
                releaseRecorder();
                releaseCamera();
                break;
            case MSG_OPEN_CAMERA:
                // Releasing first keeps a single open camera when this message repeats, as on a
                // camera switch.
                if (camera != null) {
                    releaseCamera();
                }
                try {
                    if (!isFrontCameraEnabled()) {
                        if (hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK)) {
                            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
                        } else {
                            // Only the back-camera branch shows a toast; a missing front camera
                            // leaves camera null, and the null check below handles it.
                            Toast.makeText(context, "摄像头打开失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT)) {
                            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
                        }
                    }
                } catch (Exception e) {
                    // An exception while opening finishes the hosting screen; context is cast to
                    // Activity here.
                    e.printStackTrace();
                    releaseCamera();
                    ((Activity) context).finish();
                }

                // Reached when no camera of the wanted facing exists or the open produced nothing;
                // the screen is closed after the toast.
                if (camera == null) {
                    Toast.makeText(context, "摄像头开启失败，请在设置-应用管理中开启app的麦克风和摄像头",
                            Toast.LENGTH_SHORT).show();
                    releaseCamera();
                    ((Activity) context).finish();
                    break;
                }
                // The callback is added again for the newly opened camera, so a later surface
                // destruction releases it.
                surfaceHolder.addCallback(surfaceCallback);
                // Parameters are applied before the preview is bound and started; a display
                // orientation of 90 shows the sensor image upright in portrait.
                configureCamera();
                camera.setDisplayOrientation(90);
                try {
                    camera.setPreviewDisplay(surfaceHolder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Start camera preview.
                camera.startPreview();
                // Creating the focus icon and touch listeners touches views, so it is posted to
                // errorHandler instead of running on the camera thread.
                errorHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setupTouchFocus();
                    }
                });
                break;
        }
        return false;
    }

    /**
     * Returns true if any camera reported by the platform has the given facing.
     */
    private boolean hasCameraFacing(int facing) {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (facing == cameraInfo.facing) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called by stopRecording after the recorder stops, when notification is requested.
     */
    public interface RecordCompleteListener {
        void onRecordComplete();
    }

    /**
     * Called once per timer tick with the maximum and the elapsed seconds.
     */
    public interface RecordProgressListener {
        void onRecordProgress(int maxTime, int currentTime);
    }

    /**
     * Receives the rotated and cropped bitmap that PhotoSaver also writes to disk.
     */
    public interface PhotoTakenListener {
        void onPhotoTaken(Bitmap bitmap);
    }

    /**
     * Ties camera open and release to the preview surface's lifetime, but only when keepCamera is
     * true.
     */
    public class PreviewSurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (!keepCamera) {
                return;
            }
            try {
                requestOpenCamera();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (!keepCamera) {
                return;
            }
            // Release is queued on the camera thread so it runs in order with open, record and
            // stop messages.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    releaseCamera();
                }
            });
        }
    }

    /**
     * Reads the camera's parameters, picks a picture size, lets setPreviewSize choose preview and
     * video sizes, then writes everything back in one setParameters call.
     */
    private void configureCamera() {
        if (camera != null) {

            int sdkVersion = Build.VERSION.SDK_INT;
            if(sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                camera.enableShutterSound(false);
            }


            cameraParameters = camera.getParameters();
            cameraParameters.set("orientation", "portrait");
            cameraParameters.set("rotation", 90);

            Camera.Size bestSize = null;
            float minOffset = 100f;
            List<Camera.Size> sizeList = cameraParameters.getSupportedPictureSizes();
            // An exact 1280x720 ends the search; otherwise the size whose height/width ratio is
            // closest to 9/16 wins, the first on ties. For 1600x1200 the offset is 0.75 - 0.5625 =
            // 0.1875, while 1920x1080 scores 0.
            for (Camera.Size size : sizeList) {
                if (size != null && size.width == 1280 && size.height == 720) {
                    bestSize = size;
                    break;
                }
                float tmp = Math.abs(size.height / (float) size.width - 9f / 16);
                String sizeLog = "setPreviewSize: width:" + size.width + "...height:" + size.height + "...tmp:" + tmp;
                if (tmp < minOffset) {
                    bestSize = size;
                    minOffset = tmp;
                }
            }
            LogUtil.e("最佳width=====>" + bestSize.width + "最佳height=====>" + bestSize.height);

            // Kept for PhotoSaver, which derives the crop size from them.
            pictureHeight = bestSize.height;
            pictureWidth = bestSize.width;
            cameraParameters.setPictureSize(pictureWidth, pictureHeight);
            String maxPixelLog = "手机支持的最大像素supportedPictureSizes====" + startTime;
            String maxZoomLog = "支持的最大缩放为======>" + cameraParameters.getMaxZoom();
            setPreviewSize(cameraParameters);
            camera.setParameters(cameraParameters);
        }
    }

    /**
     * Sorting by descending width means that, among sizes with the same aspect offset, the widest
     * is kept, because only a strictly smaller offset replaces the choice. With 1920x1080 and
     * 960x540 but no 1280x720, 1920x1080 is chosen.
     */
    private void setPreviewSize(Camera.Parameters parameters) {
        if (camera == null) {
            return;
        }
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        // 排序
        Collections.sort(sizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size lhs, Camera.Size rhs) {
                if (lhs.width > rhs.width) {
                    return -1;
                } else if (lhs.width == rhs.width) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        Camera.Size bestSize = null;
        float minOffset = 100f;
        for (Camera.Size size : sizes) {
            LogUtil.e("support previewSize" + "width--->" + size.width + "height---->" + size.height);

            if (size != null && size.width == 1280 && size.height == 720) {
                bestSize = size;
                break;
            }
            float tmp = Math.abs(size.height / (float) size.width - 9f / 16);
            String sizeLog = "setPreviewSize: width:" + size.width + "...height:" + size.height + "...tmp:" + tmp;
            if (tmp < minOffset) {
                bestSize = size;
                minOffset = tmp;
            }
        }
        final Camera.Size finalBestSize = bestSize;
        // The preview view keeps the layout's height and takes a width matching the chosen aspect:
        // a 1920x1080 preview in a view 1920 px tall gets a width of 1080 px. Layout changes are
        // posted to the view's thread.
        errorHandler.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
                layoutParams.height = getHeight();
                layoutParams.width = (int) (getHeight() * (finalBestSize.height / (float) finalBestSize.width));
                surfaceView.setLayoutParams(layoutParams);
            }
        });
        parameters.setPreviewSize(bestSize.width, bestSize.height);
        String bestSizeLog = "setPreviewSize BestSize: width:" + bestSize.width + "...height:" + bestSize.height;
        // If the camera lists no separate video sizes, the recording uses the preview size.
        if (parameters.getSupportedVideoSizes() != null && parameters.getSupportedVideoSizes().size() != 0) {
            setVideoSize(parameters);
        } else {
            videoWidth = bestSize.width;
            videoHeight = bestSize.height;
        }
    }

    /**
     * Chooses the recording size by the same rule as the preview: exact 1280x720 first, otherwise
     * the widest size closest to 9/16.
     */
    private void setVideoSize(Camera.Parameters parameters) {
        if (camera == null) {
            return;
        }
        List<Camera.Size> videosizes = parameters.getSupportedVideoSizes();

        // 排序
        Collections.sort(videosizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size lhs, Camera.Size rhs) {
                if (lhs.width > rhs.width) {
                    return -1;
                } else if (lhs.width == rhs.width) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        Camera.Size bestVideoSize = null;
        float minOffset = 100f;
        for (Camera.Size size : videosizes) {
            LogUtil.e("support record size" + "width--->" + size.width + "height---->" + size.height);

            if (size != null && size.width == 1280 && size.height == 720) {
                bestVideoSize = size;
                break;
            }
            float tmp = Math.abs(size.height / (float) size.width - 9f / 16);
            String sizeLog = "setVideoSize: width:" + size.width + "...height:" + size.height + "...tmp:" + tmp;
            if (tmp < minOffset) {
                bestVideoSize = size;
                minOffset = tmp;
            }
        }
        String bestSizeLog = "setVideoSize BestSize: width:" + bestVideoSize.width + "...height:" + bestVideoSize.height;
        videoWidth = bestVideoSize.width;
        videoHeight = bestVideoSize.height;
    }

    /**
     * Installs touch handling on the preview and adds the focus indicator; it runs after each
     * camera open.
     */
    private void setupTouchFocus() {

        surfaceView.setTag("unZoom");// 增加zoom状态标识，初始为zoom false

        GestureDetector gestureDetector = new GestureDetector(getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    // Double tap switches camera; every tap focuses.
                    @Override
                    public boolean onDown(MotionEvent e) {
                        // Two downs less than 300 ms apart count as a double tap: taps at 0 and
                        // 250 ms trigger hideFocusIfIdle, while taps at 0 and 400 ms make the
                        // second tap a new first tap.
                        clickState++;
                        if (clickState == 1) {
                            firstClickTime = System.currentTimeMillis();
                        } else if (clickState == 2) {
                            secondClickTime = System.currentTimeMillis();
                            if (secondClickTime - firstClickTime < 300) {
                                hideFocusIfIdle();
                                clickState = 0;
                                firstClickTime = 0;
                                secondClickTime = 0;
                            } else {
                                clickState = 1;
                                firstClickTime = System.currentTimeMillis();
                                secondClickTime = 0;
                            }
                        }
                        focusAt(e.getX(), e.getY());
                        return super.onDown(e);
                    }
                });
        surfaceView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event goes to both the pinch detector and the tap detector; returning true
                // keeps the gesture stream coming to this listener.
                scaleDetector.onTouchEvent(event);
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
        // The indicator is created only once, so repeated camera opens reuse it.
        if (focusIcon == null) {
            focusIcon = new ImageView(getContext());
            focusIcon.setImageResource(R.mipmap.icon_focus_video);
            this.addView(focusIcon, focusIconSize, focusIconSize);
        }
    }

    /**
     * Double-tap state shared with the gesture listener: the count of downs and the time of each.
     */
    public int clickState = 0;
    public long firstClickTime = 0;
    public long secondClickTime = 0;

    public void requestStopRecording() {
        handler.sendEmptyMessage(MSG_STOP_RECORD);

    }

    /**
     * Moves and animates the focus indicator at the touch point, then sets auto focus with focus
     * and metering areas around that point and starts a focus pass.
     */
    public void focusAt(float x, float y) {
        if (focusIcon == null) {
            return;
        }
        focusIcon.setVisibility(VISIBLE);
        // Cancels a hide queued by an earlier tap so the indicator stays up for this one.
        errorHandler.removeCallbacks(hideFocusRunnable);

        // Offsets by half the icon size so the icon is centred on the touch point.
        focusIcon.setX(x - (focusIconSize / 2));
        focusIcon.setY(y - (focusIconSize / 2));

        // The update listener applies the animated value to both axes; when it reaches 1 at the
        // end, the indicator is hidden 500 ms later.
        ObjectAnimator oa = ObjectAnimator.ofFloat(focusIcon, "scale", 2f, 1f).setDuration(300);
        oa.start();
        oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float scale = (float) valueAnimator.getAnimatedValue();
                focusIcon.setScaleX(scale);
                focusIcon.setScaleY(scale);
                if (scale == 1f) {
                    errorHandler.postDelayed(hideFocusRunnable, 500);
                }
            }
        });

        // The focus area is 200 units square and the metering area 300, both in camera area
        // coordinates.
        Rect focusArea = buildFocusRect(x, y, 1.0f);
        Rect metingArea = buildFocusRect(x, y, 1.5f);
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = null;
        try {
            parameters = camera.getParameters();
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        LogUtil.e("max focusArea:" + parameters.getMaxNumFocusAreas());
        // Areas are set only when the camera supports at least one; each gets a weight of 600.
        if (parameters.getMaxNumFocusAreas() > 0) {
            List<Camera.Area> mylist = new ArrayList<Camera.Area>();
            mylist.add(new Camera.Area(focusArea, 600));
            parameters.setFocusAreas(mylist);
        }

        if (parameters.getMaxNumMeteringAreas() > 0) {
            List<Camera.Area> metelist = new ArrayList<>();
            metelist.add(new Camera.Area(metingArea, 600));

            parameters.setMeteringAreas(metelist);
        }

        if (camera != null) {
            try {
                // Any running focus pass is cancelled before the new areas are applied; the result
                // goes to onAutoFocus.
                camera.cancelAutoFocus();
                camera.setParameters(parameters);
                camera.autoFocus(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds and starts a MediaRecorder on the current camera. The camera is unlocked so the
     * recorder can use it, and the calls follow the order MediaRecorder needs: camera and sources,
     * output format, encoders and size, output file, prepare, start. Returns true only when
     * recording has started.
     */
    private boolean prepareAndStartRecorder() throws Exception {
        camera.unlock();
        mediaRecorder = new MediaRecorder();
        LogUtil.e("checkDialog", "recorder new");
        mediaRecorder.reset();
        if (camera != null) {
            mediaRecorder.setCamera(camera);
            LogUtil.e("checkDialog", "recorder setCamera");
        }
        // 获取CamcorderProfile
        CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        mediaRecorder.setOnErrorListener(this);
        mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
        LogUtil.e("checkDialog", "recorder getSurface");
        // 设置视频
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        LogUtil.e("checkDialog", "recorder VideoSource");
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoSize(videoWidth, videoHeight);

        mediaRecorder.setVideoEncodingBitRate(profile.videoBitRate);
        String bitRate = profile.videoBitRate + "";
        LogUtil.e("OrientationHint====>" + orientationHint);

        if (!isFrontCameraEnabled()) {
            mediaRecorder.setOrientationHint(orientationHint);
        } else {
            mediaRecorder.setOrientationHint(orientationHint);
        }
        // Profile codecs 2 and 3 are used as they are, 5 is replaced by 2, and any other value
        // falls back to 3.
        int default1Encoder = profile.videoCodec;
        LogUtil.e("default1Encoder:" + profile.videoCodec);
        switch (default1Encoder) {
            case 2:
                mediaRecorder.setVideoEncoder(2);
                break;
            case 3:
                mediaRecorder.setVideoEncoder(3);
                break;
            case 5:
                mediaRecorder.setVideoEncoder(2);
                break;
            default:
                mediaRecorder.setVideoEncoder(3);
        }

        // A pending dialog blocks the start; the flag is consumed, so the next attempt proceeds.
        if (!showingDialog) {
            mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
            mediaRecorder.prepare();
            LogUtil.e("checkDialog", "recorder prepared");
            mediaRecorder.start();
            LogUtil.e("checkDialog", "recorder start");
            recording = true;
            return true;
        } else {
            showingDialog = false;
            return false;
        }
    }

    /**
     * Called on a double tap: when not recording, hides the indicator and switches between front
     * and back cameras.
     */
    public void hideFocusIfIdle() {
        if (!recording) {
            focusIcon.setVisibility(GONE);
            switchCamera();
        }
    }

    /**
     * Posted by the focus animation to hide the indicator after a focus tap.
     */
    public Runnable hideFocusRunnable = new Runnable() {
        @Override
        public void run() {
            focusIcon.setVisibility(GONE);
        }
    };

    /**
     * Must run before any camera message, since it creates the handler that all requests post to,
     * and it registers the callback that opens the camera when keepCamera is true.
     */
    public void initSurface() {
        surfaceHolder = surfaceView.getHolder();
        surfaceCallback = new PreviewSurfaceCallback();
        surfaceHolder.addCallback(surfaceCallback);
        // Push buffers were needed on older platform versions for a camera preview surface.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        scaleDetector = new ScaleGestureDetector(getContext(), this);
        handler = new Handler(CAMERA_THREAD.getLooper(), this);
    }

    /**
     * Each recording gets its own directory named VIDEO_DIR followed by the current millisecond
     * time t, holding a file named t.mp4.
     */
    private void createRecordFile() {
        long mCurrentTime = System.currentTimeMillis();
        File path = new File(AppPaths.VIDEO_DIR + mCurrentTime);
        if (!path.exists()) {
            path.mkdirs();
        }
        try {
            recordFile = new File(path, mCurrentTime + ".mp4");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing the surface callback first means a later surface destruction does not act on this
     * camera; the finally block nulls the field even if stopping or releasing throws.
     */
    public void releaseCamera() {
        try {
            if (camera != null) {
                if (surfaceHolder != null) {
                    surfaceHolder.removeCallback(surfaceCallback);
                }
                camera.setPreviewCallback(null);
                camera.stopPreview();
                // The camera is locked back from the recorder before release.
                camera.lock();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            camera = null;
        }
    }

    public int getTimeCount() {
        return timeCount;
    }

    public int getmHeight() {
        return videoHeight;
    }

    public int getmWidth() {
        return videoWidth;
    }

    public int getmCurrentOrientation() {
        return recordOrientation;
    }

    public boolean isFrontCameraEnabled() {
        return frontCamera;
    }

    /**
     * Flips between front and back; each side requests a reopen through the camera handler.
     */
    public void switchCamera() {
        if (isFrontCameraEnabled()) {
            switchToBackCamera();
        } else {
            switchToFrontCamera();
        }
    }

    /**
     * Stores the completion listener; the work itself runs on the camera thread.
     */
    public void startRecord(RecordCompleteListener listener) {
        this.recordCompleteListener = listener;
        handler.sendEmptyMessage(MSG_START_RECORD);
    }

    public void cancelRecord() {
        handler.sendEmptyMessage(MSG_CANCEL_RECORD);
    }

    public void requestOpenCamera() throws IOException {
        handler.sendEmptyMessage(MSG_OPEN_CAMERA);
    }

    /**
     * Cancels the tick timer and stops the recorder only if recording began. The completion
     * listener runs only when notify is true and stop succeeds; an exception from stop skips it.
     */
    public void stopRecording(boolean notify) {
        if (timer != null) {
            timer.cancel();
        }
        if (mediaRecorder != null) {
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setPreviewDisplay(null);

            try {
                if (recording) {
                    mediaRecorder.stop();
                    recording = false;
                    if (notify && recordCompleteListener != null) {
                        recordCompleteListener.onRecordComplete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resets and releases the recorder and hands the camera back with lock; the field is cleared
     * even when nothing was allocated.
     */
    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.setOnErrorListener(null);

            mediaRecorder.reset();
            try {
                mediaRecorder.release();
                recording = false;
                camera.lock();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mediaRecorder = null;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel.
     */
    private int dipToPx(int dip) {
        return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 设置照片Bitmap的旋转角度。
     */
    public void setMediaRecorderOrientation(int orientation) {

        // Tilt changes are ignored while recording.
        if (recording) {
            return;
        }
        int targetOrient = 0;
        // Buckets by tilt: 0 to 45 and above 315 up to 360 give 0, above 45 to 135 give 1, above
        // 135 to 225 give 2, above 225 to 315 give 3. Values outside 0 to 360 match none and keep
        // bucket 0.
        if ((orientation <= 45) && (orientation >= 0) || ((orientation > 315) && (orientation <= 360))) {
            targetOrient = 0;
            recordOrientation = DEFAULT_ORIENTATION;

        } else if ((orientation > 45) && (orientation <= 135)) {
            targetOrient = 1;
            recordOrientation = ALT_ORIENTATION;

        } else if ((orientation > 135) && (orientation <= 225)) {
            targetOrient = 2;
            recordOrientation = DEFAULT_ORIENTATION;

        } else if ((orientation > 225) && (orientation <= 315)) {
            targetOrient = 3;
            recordOrientation = ALT_ORIENTATION;
        }

        // Front and back cameras share the photo rotations but swap the hints for buckets 0 and 2.
        // For a tilt of 100 on the back camera, the bucket is 1, the hint 180 and the photo
        // rotation 90.
        if (!isFrontCameraEnabled()) {
            switch (targetOrient) {
                case 0:
                    orientationHint = 90;
                    targetOrientation = 0;
                    break;
                case 1:
                    orientationHint = 180;
                    targetOrientation = 90;
                    break;
                case 2:
                    orientationHint = 270;
                    targetOrientation = 180;
                    break;
                case 3:
                    orientationHint = 0;
                    targetOrientation = 270;
                    break;
            }
        } else {
            switch (targetOrient) {
                case 0:
                    orientationHint = 270;
                    targetOrientation = 0;
                    break;
                case 1:
                    orientationHint = 180;
                    targetOrientation = 90;
                    break;
                case 2:
                    orientationHint = 90;
                    targetOrientation = 180;
                    break;
                case 3:
                    orientationHint = 0;
                    targetOrientation = 270;
                    break;
            }
        }
    }

    /**
     * The listener is stored even while a capture is running, but a second capture is refused
     * until PhotoSaver clears takingPhoto; only the JPEG callback does work.
     */
    public void takePhoto(int targetWidth, int targetHeight, PhotoTakenListener listener) {
        photoCallback = listener;
        if (takingPhoto) {
            return;
        }
        camera.takePicture(new Camera.ShutterCallback() {
            @Override
            public void onShutter() {

            }
        }, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {

            }
        }, new PhotoSaver(targetWidth, targetHeight));
        takingPhoto = true;
    }

    /**
     * Decodes the JPEG, makes it portrait, rotates and crops it to the requested aspect, saves it
     * and reports it.
     */
    public class PhotoSaver implements Camera.PictureCallback {
        public int targetHeight;
        public int targetWidth;

        public PhotoSaver(int targetWidth, int targetHeight) {
            this.targetWidth = targetWidth;
            this.targetHeight = targetHeight;
        }

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // Picture width and height are swapped to give portrait dimensions, and then one side
            // is trimmed to the target aspect. From 1920x1080 the start is 1080 wide by 1920 high;
            // a 1080x1080 target has a lower ratio, so the height becomes 1080*1080/1080 = 1080.
            int finaltargetWidth = pictureHeight;
            int finaltargetHeight = pictureWidth;

            if ((finaltargetHeight / (float) finaltargetWidth) > (targetHeight / (float) targetWidth)) {
                finaltargetHeight = (int) ((float) finaltargetWidth * targetHeight / targetWidth);
            } else {
                finaltargetWidth = (int) ((float) finaltargetHeight * targetWidth / targetHeight);
            }

            Bitmap originBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

            // A landscape decode is turned 90 degrees so the bitmap is portrait before any crop.
            if (originBitmap.getWidth() > originBitmap.getHeight()) {
                originBitmap = BitmapUtils.rotateBitmap(originBitmap, 90f);
            }
            LogUtil.e("bitmap width=======>" + originBitmap.getWidth() + "height=====>" + originBitmap.getHeight());
            LogUtil.e("target width======>" + finaltargetWidth + "target height=====>" + finaltargetHeight);

            Bitmap targetBitmap = null;

            LogUtil.e("mTargetOrentationPhoto targetbitmap===>" + targetOrientation);

            // For rotations 0 and 180 the result is cropped from the top-left corner to the
            // computed size; for 90 and 270 it is only rotated.
            if (frontCamera) {
                switch (targetOrientation) {
                    case 0:
                        targetBitmap = Bitmap.createBitmap(BitmapUtils.rotateBitmap(originBitmap, targetOrientation + 180), 0, 0, finaltargetWidth, finaltargetHeight);
                        break;
                    case 90:
                        targetBitmap = BitmapUtils.rotateBitmap(originBitmap, targetOrientation);
                        break;
                    case 180:
                        targetBitmap = Bitmap.createBitmap(originBitmap, 0, 0, finaltargetWidth, finaltargetHeight);
                        break;
                    case 270:
                        targetBitmap = BitmapUtils.rotateBitmap(originBitmap, targetOrientation);
                        break;
                }
            } else {
                switch (targetOrientation) {
                    case 0:
                        targetBitmap = Bitmap.createBitmap(originBitmap, 0, 0, finaltargetWidth, finaltargetHeight);
                        break;
                    case 90:
                        targetBitmap = BitmapUtils.rotateBitmap(originBitmap, targetOrientation);
                        break;
                    case 180:
                        targetBitmap = Bitmap.createBitmap(BitmapUtils.rotateBitmap(originBitmap, targetOrientation), 0, 0, finaltargetWidth, finaltargetHeight);
                        break;
                    case 270:
                        targetBitmap = BitmapUtils.rotateBitmap(originBitmap, targetOrientation);
                        break;
                }
            }
            LogUtil.e("targetBitmap width=======>" + targetBitmap.getWidth() + "targetBitmap=====>" + targetBitmap.getHeight());

            // Each photo gets its own directory named PHOTO_DIR followed by the millisecond time
            // t, holding t.jpg.
            long mCurrentTime = System.currentTimeMillis();
            File path = new File(AppPaths.PHOTO_DIR + mCurrentTime);
            if (!path.exists()) {
                path.mkdirs();
            }

            // data可以实现保存拍摄的照片
            File savePhotoFile = new File(path, mCurrentTime + ".jpg");

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(savePhotoFile);
                if (targetBitmap != null) {
                    // Written at JPEG quality 100; a null bitmap leaves the file empty.
                    targetBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                }
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Asks the media scanner to index the new file so galleries can see it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(savePhotoFile));
            getContext().sendBroadcast(intent);

            if (photoCallback != null) {
                photoCallback.onPhotoTaken(targetBitmap);
            }

            photoFilePath = savePhotoFile.getPath();
            // Preview stops after takePicture, so it is restarted; takingPhoto is cleared last to
            // allow the next capture.
            camera.stopPreview();
            camera.startPreview();
            takingPhoto = false;
        }
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {

        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        LogUtil.e("scaleFactor=====>" + detector.getScaleFactor());
        // Turns the detector's step ratio into a signed fraction: a factor of 1.05 becomes 0.05
        // and 0.95 becomes -0.05.
        setZoom(detector.getScaleFactor() - 1);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }


    public void setShowingDialog(boolean showingDialog) {
        this.showingDialog = showingDialog;
    }

    public String getPhotoFilePath() {
        return photoFilePath;
    }

    public int getResolutionX() {
        return AppUtils.getScreenWidth(getContext());
    }

    public int getResolutionY() {
        return AppUtils.getScreenHeight(getContext());
    }

    /**
     * Maps a screen point to the camera's -1000 to 1000 area space and builds a square around it.
     * On a 1080 px wide screen, x = 540 gives centerX 0, and a 200 unit area gives left -100 and
     * right 100.
     */
    private Rect buildFocusRect(float x, float y, float coefficient) {

        Integer areaSize = Float.valueOf(200 * coefficient).intValue();

        String areaLog = "areaSize--->" + areaSize;
        String pointLog = "x--->" + x + ",,,y--->" + y;
        int centerX = (int) (x / getResolutionX() * 2000 - 1000);
        int centerY = (int) (y / getResolutionY() * 2000 - 1000);
        String resolutionLog = "getResolution().width--->" + getResolutionX() + ",,,,getResolution().height--->" + getResolutionY() * 3 / 4;

        // Only the left and top edges are clamped; the far edges are set by adding the area size.
        int left = clampValue(centerX - areaSize / 2, -1000, 1000);

        int top = clampValue(centerY - areaSize / 2, -1000, 1000);

        RectF rectF = new RectF(left, top, left + areaSize, top + areaSize);

        String boundsLog = "left--->" + left + ",,,top--->" + top + ",,,right--->" + (left + areaSize) + ",,,bottom--->" + (top + areaSize);

        String centerLog = "centerX--->" + centerX + ",,,centerY--->" + centerY;
        return new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right),
                Math.round(rectF.bottom));
    }

    private int clampValue(int value, int min, int max) {
        if (value > max) {
            return max;
        }
        if (value < min) {
            return min;
        }
        return value;
    }

    /**
     * Changes zoom by a step of maxZoom times value, truncated and at least one unit, added to the
     * current zoom and clamped to 0 to max. With max 30 and value 0.05 the step is 1, so a zoom of
     * 10 becomes 11.
     */
    public void setZoom(float value) {
        LogUtil.d("zoom value=====>" + value);
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters != null && parameters.isZoomSupported()) {

                int targetZoomValue = (int) (parameters.getMaxZoom() * value);
                if (Math.abs(targetZoomValue) < 1) {
                    if (value > 0) {
                        targetZoomValue = 1;
                    } else {
                        targetZoomValue = -1;
                    }
                }
                targetZoomValue += parameters.getZoom();
                LogUtil.e("max zoom==>" + parameters.getMaxZoom() + "targetZoom" + targetZoomValue);

                if (targetZoomValue >= 0 && targetZoomValue <= parameters.getMaxZoom()) {
                    parameters.setZoom(targetZoomValue);
                } else if (targetZoomValue < 0) {
                    parameters.setZoom(0);
                } else if (targetZoomValue > parameters.getMaxZoom()) {
                    parameters.setZoom(parameters.getMaxZoom());
                }
                camera.setParameters(parameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public File getRecordFile() {
        return recordFile;
    }

    public int getRecordMaxTime() {
        return recordMaxTime;
    }
}
