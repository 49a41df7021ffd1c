/*
 * Tests the trim-and-commit flow of EditVideoActivity. Each test writes a small byte file as the
 * source video, wraps it in a FileEntity with a duration, and stubs MediaStore thumbnails with a
 * 320x180 bitmap. After setup it waits for the thumbnail RecyclerView to get children, clicks
 * commit, and waits for a CloseEvent on the application bus, with this test instance registered as
 * a subscriber. Intent extras decide what else must happen: a VideoCropEvent for a web caller, a
 * start of PaiPublishActivity, or an add position carried in the CloseEvent. Each output file is
 * checked byte for byte against its source.
 */
package com.gardelix.forum.activity.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.Pai.PaiPublishActivity;
import com.gardelix.forum.entity.js.JsUploadOptions;
import com.gardelix.forum.entity.photo.FileEntity;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaStore;

import common.forum.app.event.js.VideoCropEvent;
import common.forum.app.event.video.CloseEvent;

@RunWith(RobolectricTestRunner.class)
public class EditVideoActivityTest {
    /**
     * Filled by the bus callbacks below. JUnit builds a fresh instance for every test method, so
     * each test starts with both fields null.
     */
    public CloseEvent closed;

    public VideoCropEvent cropped;

    /**
     * The test relies on the bus calling these overloads by event type once this object is
     * registered.
     */
    public void onEvent(CloseEvent event) {
        closed = event;
    }

    public void onEvent(VideoCropEvent event) {
        cropped = event;
    }

    /**
     * Source content for intentFor; the output file must hold exactly these bytes.
     */
    private static final byte[] BYTES = "video bytes to cut".getBytes();

    private static Intent intentFor(String name, long durationMs) throws Exception {
        File src = new File(MyApplication.mContext.getFilesDir(), name);
        Files.write(src.toPath(), BYTES);
        FileEntity file = new FileEntity();
        file.setPath(src.getPath());
        file.setDuration(durationMs);
        // The stub thumbnail's size is what the tests read back as width 320 and height 180.
        ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888));
        return new Intent(MyApplication.mContext, EditVideoActivity.class).putExtra("video", file);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about 5 seconds, draining the main looper each round. It
        // returns quietly on timeout, so callers assert afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * cropMs is the crop length expected on the seek bar, and cells is the expected thumbnail item
     * count. Both are checked once thumbnails have appeared and before commit.
     */
    private EditVideoActivity trim(Intent intent, long cropMs, int cells) throws Exception {
        EditVideoActivity activity = Robolectric.buildActivity(EditVideoActivity.class, intent).setup().get();
        waitFor(() -> activity.recyclerView.getChildCount() > 0);
        assertEquals(cropMs, activity.seekBar.getCropTime());
        assertEquals(cells, activity.recyclerView.getAdapter().getItemCount());
        // The register comes before the click so no event is missed. The unregister sits in
        // finally so a failing wait cannot leave this instance subscribed.
        MyApplication.getBus().register(this);
        try {
            activity.findViewById(R.id.btn_commit).performClick();
            waitFor(() -> closed != null);
        } finally {
            MyApplication.getBus().unregister(this);
        }
        assertNotNull(closed);
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test public void webCallerGetsVideoCropEventAndALongVideoIsCutToThePagesMaximum() throws Exception {
        JsUploadOptions options = new JsUploadOptions();
        options.setVideoMaxDuration(5);
        Intent intent = intentFor("long.mp4", 20000).putExtra("ISFROMJS", true).putExtra("JsUploadOptions", options)
                .putExtra("JSCALLBACKNAME", "onVideo").putExtra("WEBVIEW_TAG", "page1").putExtra("JSTYPE", 2);
        // Worked numbers: a 20000 ms video with a 5 second limit expects a crop of 5000 ms and
        // 20000 / 500 + 2 = 42 thumbnail cells.
        trim(intent, 5000, 20000 / 500 + 2);
        assertEquals(2, cropped.getJsType());
        assertEquals("onVideo", cropped.getCallbackName());
        assertEquals("page1", cropped.getWebViewTag());
        assertEquals(5, cropped.getOptions().getVideoMaxDuration());
        assertArrayEquals(BYTES, Files.readAllBytes(new File(cropped.getPath()).toPath()));
        assertTrue(MyApplication.getmSeletedImg().contains("file://" + cropped.getPath()));
    }

    @Test public void aVideoShorterThanTheLimitIsKeptWholeAndGoesOnToPublishing() throws Exception {
        // With a 2000 ms video the crop stays at the full 2000 ms, and the test expects 12 cells.
        // The "from_camera" origin leads on to PaiPublishActivity.
        EditVideoActivity activity = trim(intentFor("short.mp4", 2000).putExtra("FROM_FORUM", "from_camera"), 2000, 12);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaiPublishActivity.class.getName(), next.getComponent().getClassName());
        // 320 is the stub thumbnail width, passed on as the video width.
        assertEquals(320, next.getIntExtra("width", 0));
        assertArrayEquals(BYTES, Files.readAllBytes(new File(next.getStringExtra("VIDEO_PATH")).toPath()));
    }

    /**
     * Builds the intent by hand so it can also set a video id and ADD_POSITION. The CloseEvent
     * must echo 3, 320x180, id 7, and a path ending in "comp.mp4".
     */
    @Test public void trimsTheChosenPieceAndPostsCloseEventWithPathSizeAndPosition() throws Exception {
        File src = new File(MyApplication.mContext.getFilesDir(), "clip.mp4");
        byte[] bytes = "not really an mp4 but bytes to cut".getBytes();
        Files.write(src.toPath(), bytes);
        FileEntity file = new FileEntity();
        file.setPath(src.getPath());
        file.setDuration(20000);
        file.setVideoId(7);
        ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888));
        Intent intent = new Intent(MyApplication.mContext, EditVideoActivity.class)
                .putExtra("video", file).putExtra("FROM_FORUM", "from_edit_info").putExtra("ADD_POSITION", 3);
        ActivityController<EditVideoActivity> controller = Robolectric.buildActivity(EditVideoActivity.class, intent).setup();
        EditVideoActivity activity = controller.get();
        MyApplication.getBus().register(this);
        try {
            for (int i = 0; i < 100 && activity.recyclerView.getChildCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Only a positive crop is required here; the exact value is covered by the other
            // tests.
            assertTrue(activity.seekBar.getCropTime() > 0);
            activity.findViewById(R.id.btn_commit).performClick();
            for (int i = 0; i < 100 && closed == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            MyApplication.getBus().unregister(this);
        }
        assertNotNull(closed);
        assertEquals(3, closed.getAddPosition());
        assertEquals(320, closed.getWidth());
        assertEquals(180, closed.getHeight());
        assertEquals(7, closed.getVideoId());
        assertArrayEquals(bytes, Files.readAllBytes(new File(closed.getPath()).toPath()));
        assertTrue(closed.getPath().endsWith("comp.mp4"));
        assertTrue(activity.isFinishing());
    }
}
