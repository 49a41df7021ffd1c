package com.gardelix.forum.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class MovieRecorderViewTest {

    private static void drain() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(MovieRecorderView.CAMERA_THREAD.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test public void startAndStopRecordIntoATimestampedFile() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(10, CamcorderProfile.QUALITY_HIGH, 2, 2, 4000000, 30, 1280, 720, 3, 96000, 44100, 1));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MovieRecorderView view = new MovieRecorderView(activity);
        activity.setContentView(view);
        view.initSurface();
        view.requestOpenCamera();
        drain();
        assertNotNull(view.camera);
        AtomicBoolean done = new AtomicBoolean();
        view.startRecord(() -> done.set(true));
        drain();
        assertTrue(view.recording);
        assertTrue(view.recordFile.getParentFile().isDirectory());
        assertEquals(view.recordFile.getAbsolutePath(), shadowOf(view.mediaRecorder).getOutputPath());
        view.requestStopRecording();
        drain();
        assertFalse(view.recording);
        assertTrue(done.get());
    }
}
