/*
 * Checks that the views on three screens are bound. The back controls of CameraActivity and
 * LiveFinishActivity finish them, and ViewVideoActivity labels its page from the shared video list
 * in MyApplication and the position extra.
 */
package com.gardelix.forum.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.live.LiveFinishActivity;
import com.gardelix.forum.activity.publish.camera.CameraActivity;
import com.gardelix.forum.entity.photo.FileEntity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoundScreensTest {

    @Test public void bindingsBindAndBackCloses() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        camera.findViewById(R.id.rl_back).performClick();
        assertTrue(camera.isFinishing());
        LiveFinishActivity live = Robolectric.buildActivity(LiveFinishActivity.class).setup().get();
        live.findViewById(R.id.btn_back_livefinish).performClick();
        assertTrue(live.isFinishing());
        FileEntity a = new FileEntity(), b = new FileEntity();
        a.setPath("/a.mp4");
        b.setPath("/b.mp4");
        // The video list is static application state that outlives each test, so it is cleared
        // first to keep the count at exactly two.
        MyApplication.getVideoFile().clear();
        MyApplication.getVideoFile().addAll(Arrays.asList(a, b));
        ViewVideoActivity view = Robolectric.buildActivity(ViewVideoActivity.class,
                new Intent(MyApplication.mContext, ViewVideoActivity.class).putExtra("position", 1)).setup().get();
        // Position 1 is zero-based: with two entries the label reads "2/2", that is position + 1
        // over the list size.
        assertEquals("2/2", view.tvPosition.getText().toString());
        view.rlFinish.performClick();
        assertTrue(view.isFinishing());
    }
}
