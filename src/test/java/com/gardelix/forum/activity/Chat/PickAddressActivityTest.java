/*
 * Robolectric tests of choosing a place: the new-group address screen opens the place picker once
 * the location permission is granted, and the picker searches places near the fix held in the
 * location.lat and location.lng system properties. The first test follows the full round trip: a
 * denied and then granted permission, a typed search, a second page fetched from the scroll
 * listener, and the tapped place returned as the activity result and fed back to the address
 * screen. The second test, with no fix, expects the picker to stay open behind a prompt to turn
 * location on.
 */
package com.gardelix.forum.activity.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.R;
import com.gardelix.forum.TestApp;
import com.gardelix.forum.wedgit.SearchForumBar;

import common.app.core.widget.ConfirmDialog;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class PickAddressActivityTest {
    private ForumServer server;

    @After public void stopServer() {
        server.stop();
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
    }

    @SuppressWarnings("unchecked")
    @Test public void searchesNearestFirstPagesAndHandsThePlaceBack() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        System.setProperty("location.lat", "52.52");
        System.setProperty("location.lng", "13.405");
        NewGroupAddressActivity group = Robolectric.buildActivity(NewGroupAddressActivity.class,
                new Intent().putExtra("name", "Old Town Market")).setup().get();
        // The name extra prefills the address field.
        assertEquals("Old Town Market", group.addressView.getText().toString());
        group.addressView.performClick(); // no location permission yet: it is asked for, the picker waits
        // The permission request is recorded as an activity started for result with request code
        // 124, and nothing else is started yet.
        assertEquals(124, shadowOf(group).getNextStartedActivityForResult().requestCode);
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION};
        int[] denied = {PackageManager.PERMISSION_DENIED}, granted = {PackageManager.PERMISSION_GRANTED};
        // A denial starts nothing, so the next started-for-result intent is null.
        group.onRequestPermissionsResult(124, location, denied);
        assertNull(shadowOf(group).getNextStartedActivityForResult());
        // Once granted, the address screen starts the picker for a result.
        group.onRequestPermissionsResult(124, location, granted);
        Intent pick = shadowOf(group).getNextStartedActivityForResult().intent;
        assertEquals(PickAddressActivity.class.getName(), pick.getComponent().getClassName());

        PickAddressActivity activity = Robolectric.buildActivity(PickAddressActivity.class, pick).setup().get();
        // The picker makes its own permission request with the same code.
        assertEquals(124, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The grant is recorded on the application before the result is delivered, so the picker
        // can read it as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        activity.onRequestPermissionsResult(124, location, granted);
        TestApp.settle();
        SearchForumBar bar = activity.findViewById(R.id.search_forum_Bar);
        ((EditText) bar.getChildAt(0)).setText("rivers");
        ((EditText) bar.getChildAt(0)).setText("riverside");
        // Two edits in quick succession, then 600ms of main-looper time, let the delayed search
        // run; the list shows results for the last text only.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TestApp.settle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(11, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        assertEquals("Riverside Pool", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());

        // No real scroll happens under Robolectric, so the list's first scroll listener is read
        // from RecyclerView's private list and told that scrolling went idle, which fetches the
        // next page.
        java.lang.reflect.Field listeners = RecyclerView.class.getDeclaredField("mScrollListeners");
        listeners.setAccessible(true);
        ((java.util.List<RecyclerView.OnScrollListener>) listeners.get(list)).get(0).onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        TestApp.settle();
        assertEquals(12, list.getAdapter().getItemCount());

        // Layout is redone because the adapter changed, so position 0 has a view holder to tap.
        list.layout(0, 0, 1080, 5000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The two activities were built separately, so the picker's result is handed to the
        // address screen by calling onActivityResult directly.
        group.onActivityResult(NewGroupAddressActivity.REQUEST_PICK_ADDRESS, Activity.RESULT_OK, shadow.getResultIntent());
        assertEquals("Riverside Pool", group.addressView.getText().toString());
    }

    /**
     * No location properties are set, so the picker has no fix even though the permission is
     * granted.
     */
    @Test public void withNoLocationFixAsksToTurnLocationOn() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PickAddressActivity activity = Robolectric.buildActivity(PickAddressActivity.class).setup().get();
        TestApp.settle();
        ConfirmDialog prompt = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("去设置", prompt.getConfirmButton().getText().toString());
        // The picker shows the prompt with its go-to-settings button and does not finish.
        assertFalse(activity.isFinishing());
    }
}
