/*
 * Exercises MovieRecorderView on Robolectric's shadow camera and recorder. openBackCamera
 * registers a back and a front camera plus a recording profile, sets the view as an activity's
 * content, sets up its surface and asks for the camera. drain then alternates idling the view's
 * camera-thread looper and the main looper, so work passed between the two threads completes. The
 * tests cover recording to a file, tap-to-focus with a quick second tap that switches cameras,
 * zoom in steps, and saving a cropped photo that is announced to the media scanner.
 */
package com.gardelix.forum.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class MovieRecorderViewTest {

    /**
     * Twenty rounds of idling both loopers, each with a short sleep (about 400 ms in all), let a
     * task on one thread that posts to the other finish before the test reads the view's fields.
     */
    private static void drain() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(MovieRecorderView.CAMERA_THREAD.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static MovieRecorderView openBackCamera() throws Exception {
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            // Both facings are registered, so switching from back to front has a camera to open.
            ShadowCamera.addCameraInfo(facing, info);
        }
        // Recording needs a profile for camera 0, and QUALITY_HIGH is the one registered here.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(10, CamcorderProfile.QUALITY_HIGH, 2, 2, 4000000, 30, 1280, 720, 3, 96000, 44100, 1));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MovieRecorderView view = new MovieRecorderView(activity);
        activity.setContentView(view);
        // The surface is set up before the camera is requested. The camera opens on the camera
        // thread, hence the drain.
        view.initSurface();
        view.requestOpenCamera();
        drain();
        assertNotNull(view.camera);
        return view;
    }

    /**
     * getParameters returns a copy, so a change takes effect only once it is written back with
     * setParameters.
     */
    private static void setParameter(Camera camera, String key, String value) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.set(key, value);
        camera.setParameters(parameters);
    }

    @Test public void startAndStopRecordIntoATimestampedFile() throws Exception {
        MovieRecorderView view = openBackCamera();
        AtomicBoolean done = new AtomicBoolean();
        view.startRecord(() -> done.set(true));
        drain();
        assertTrue(view.recording);
        // The record file's parent directory exists once recording has started, and the recorder
        // writes to that file.
        assertTrue(view.recordFile.getParentFile().isDirectory());
        assertEquals(view.recordFile.getAbsolutePath(), shadowOf(view.mediaRecorder).getOutputPath());
        view.requestStopRecording();
        drain();
        assertFalse(view.recording);
        // Stopping ends the recording and runs the callback passed to startRecord.
        assertTrue(done.get());
    }

    @Test public void tapFocusesOnTheSpotAndAQuickSecondTapSwitchesToTheFrontCamera() throws Exception {
        MovieRecorderView view = openBackCamera();
        // Allowing one focus area lets the tap set a focus area on the camera.
        setParameter(view.camera, "max-num-focus-areas", "1");
        long t = SystemClock.uptimeMillis();
        // Touching the middle of the view maps to the centre of the camera's area coordinates,
        // which run from -1000 to 1000.
        float x = view.getResolutionX() / 2f, y = view.getResolutionY() / 2f;
        view.surfaceView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        assertEquals(View.VISIBLE, view.focusIcon.getVisibility());
        assertTrue(shadowOf(view.camera).hasRequestedAutoFocus());
        List<Camera.Area> areas = view.camera.getParameters().getFocusAreas();
        // The focus area is a square 200 units wide around the origin, the area set for a tap in
        // the middle.
        assertEquals(new Rect(-100, -100, 100, 100), areas.get(0).rect);
        // A second touch-down 100 ms after the first counts as a quick double tap and switches to
        // the front camera on the camera thread.
        view.surfaceView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_DOWN, x, y, 0));
        drain();
        assertTrue(view.isFrontCameraEnabled());
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
    }

    @Test public void zoomMovesByAShareOfTheMaximumAndStopsAtZero() throws Exception {
        MovieRecorderView view = openBackCamera();
        setParameter(view.camera, "zoom-supported", "true");
        setParameter(view.camera, "max-zoom", "30");
        // Traced with max-zoom 30: 0.1 of 30 gives 3; -0.1 brings it back to 0; 2 would reach 60
        // but stops at the maximum, 30.
        view.setZoom(0.1f);
        assertEquals(3, view.camera.getParameters().getZoom());
        view.setZoom(-0.1f);
        assertEquals(0, view.camera.getParameters().getZoom());
        view.setZoom(2f);
        assertEquals(30, view.camera.getParameters().getZoom());
    }

    @Test public void photoIsCutToTheTargetRatioSavedAndAnnouncedToTheMediaScanner() throws Exception {
        MovieRecorderView view = openBackCamera();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank JPEG at the view's picture size is fed to the callback as the captured frame.
        Bitmap.createBitmap(view.pictureWidth, view.pictureHeight, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        AtomicReference<Bitmap> taken = new AtomicReference<>();
        view.photoCallback = taken::set;
        // PhotoSaver with 720 by 1280 cuts the photo to that ratio. The result is pictureWidth
        // tall and pictureWidth*720/1280 wide; for example, 1280 tall by 720 wide when
        // pictureWidth is 1280.
        view.new PhotoSaver(720, 1280).onPictureTaken(jpeg.toByteArray(), view.camera);
        assertEquals(view.pictureWidth * 720 / 1280, taken.get().getWidth());
        assertEquals(view.pictureWidth, taken.get().getHeight());
        File saved = new File(view.getPhotoFilePath());
        assertTrue(saved.length() > 0);
        // The newest broadcast is the scan request for the saved file.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
        // The preview is running again after the picture is taken.
        assertTrue(shadowOf(view.camera).isPreviewing());
    }
}
