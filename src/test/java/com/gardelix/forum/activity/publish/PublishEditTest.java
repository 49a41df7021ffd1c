/*
 * Robolectric tests that drive the two publish edit screens from their starting intent through to
 * the result they hand back. On the video screen the test swipes the presenter through filters and
 * checks the description label. It then clicks next step and polls until the activity finishes,
 * because that finish comes later. The photo screen finishes inside the click itself. Both tests
 * check RESULT_OK and that the path passed in comes back in the result intent.
 */
package com.gardelix.forum.activity.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.publish.camera.CameraConfig;
import com.gardelix.forum.activity.publish.edit.photo.PublishEditPhotoActivity;
import com.gardelix.forum.activity.publish.edit.video.PublishEditVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PublishEditTest {

    @Test public void videoFilterSwipeAndNextStepHandBackPathAndFilter() throws Exception {
        // The origin path goes in under a literal key, but the test expects it back under
        // CameraConfig.EXTRA_VIDEO_PATH, so the input key and the result key differ.
        Intent intent = new Intent(MyApplication.mContext, PublishEditVideoActivity.class).putExtra("video_origin_path", "/sdcard/v.mp4");
        PublishEditVideoActivity activity = Robolectric.buildActivity(PublishEditVideoActivity.class, intent).setup().get();
        activity.presenter.onFilterSwipe(1);
        assertEquals("清纯", ((TextView) activity.findViewById(R.id.tv_filter_desc)).getText().toString());
        // After a swipe of 1 and then a further swipe of -2, the test expects the filter keyed
        // "west" to be current.
        activity.presenter.onFilterSwipe(-2);
        assertEquals(CameraConfig.getFilterName("west"), activity.tvFilterDesc.getText().toString());
        activity.findViewById(R.id.btn_next_step).performClick();
        // Polls up to 100 times at 30 ms, about 3 seconds, draining the main looper each round so
        // posted work runs. The loop ends silently on timeout, so the asserts below report the
        // failure.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("/sdcard/v.mp4", result.getStringExtra(CameraConfig.EXTRA_VIDEO_PATH));
        // The result carries the filter's key, not the display name checked above.
        assertEquals("west", result.getStringExtra("filter_key"));
    }

    @Test public void photoNextStepHandsThePhotoBack() {
        Intent intent = new Intent(MyApplication.mContext, PublishEditPhotoActivity.class).putExtra(CameraConfig.EXTRA_EDIT_PHOTO_PATH, "/sdcard/p.jpg");
        PublishEditPhotoActivity activity = Robolectric.buildActivity(PublishEditPhotoActivity.class, intent).setup().get();
        activity.findViewById(R.id.imv_next_step).performClick();
        // No polling here: the photo screen must already be finishing when the click returns.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("/sdcard/p.jpg", shadowOf(activity).getResultIntent().getStringExtra(CameraConfig.EXTRA_PHOTO_PATH));
    }
}
