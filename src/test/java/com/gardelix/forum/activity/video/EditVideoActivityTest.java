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
import com.gardelix.forum.entity.photo.FileEntity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaStore;

import common.forum.app.event.video.CloseEvent;

@RunWith(RobolectricTestRunner.class)
public class EditVideoActivityTest {
    public CloseEvent closed;

    public void onEvent(CloseEvent event) {
        closed = event;
    }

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
