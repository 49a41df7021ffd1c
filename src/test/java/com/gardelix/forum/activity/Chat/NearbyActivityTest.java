/*
 * Robolectric tests of the nearby-people screen. Location comes from the location.lat and
 * location.lng system properties, and the location permission is granted through the application
 * shadow. With a fix, the list loads sorted by distance and can be narrowed through the filter
 * dialog. Without one, the loader stops and a prompt dialog appears. Both properties are cleared
 * after each test so a later test never inherits a fix.
 */
package com.gardelix.forum.activity.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.gardelix.forum.R;
import com.gardelix.forum.TestApp;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import common.base.account.manager.UserManager;
import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class NearbyActivityTest {
    private ForumServer server;

    @After public void stopServer() {
        server.stop();
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
    }

    /**
     * Lays the list out 5000px tall so rows as low as position 3 have view holders, then reads
     * that row's name text.
     */
    private static String name(NearbyActivity activity, int position) {
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1080, 5000);
        return ((TextView) activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name_nearby)).getText().toString();
    }

    @Test public void listsPeopleNearestFirstAndFilters() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        // The fix and the permission are both set before the activity is created, so its first
        // load can use them.
        System.setProperty("location.lat", "52.52");
        System.setProperty("location.lng", "13.405");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        UserManager.getInstance().login(1, "Mira Holt", "");
        NearbyActivity activity = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        TestApp.settle();
        // Five people load nearest first, and the page counter has moved on to 2 for the next
        // request.
        assertEquals(5, activity.adapter.getItemCount());
        assertEquals("Jonas Berg", name(activity, 0));
        assertEquals("Ada Quinn", name(activity, 3));
        assertEquals(2, activity.page);

        activity.rl_select.performClick();
        // check(3) selects the radio button whose id is 3 in each group.
        activity.nearbyDialog.genderGroup.check(3);
        activity.nearbyDialog.distanceGroup.check(3);
        ((android.view.ViewGroup) activity.nearbyDialog.genderGroup.getParent()).getChildAt(3).performClick();
        // After the filter click the list reloads with only the two people who match both choices.
        TestApp.settle();
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals("Lena Ortiz", name(activity, 0));
    }

    @Test public void withNoLocationFixTheLoaderGivesWayToTheSettingsPrompt() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        UserManager.getInstance().login(1, "Mira Holt", "");
        // This activity is created without the permission, so it requests it instead of loading.
        NearbyActivity asked = Robolectric.buildActivity(NearbyActivity.class).setup().get();   // asks for the permission first
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The grant is delivered by hand with the request code 124 that the activity used; no
        // location properties are set in this test, so there is still no fix.
        asked.onRequestPermissionsResult(124, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        // A second activity, created after the grant, goes straight to looking for a location.
        NearbyActivity granted = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        TestApp.settle();
        // Neither activity keeps its loader up; the latest dialog, the location prompt, is showing
        // instead.
        assertFalse(asked.mLoadingView.isLoadingShowing());
        assertFalse(granted.mLoadingView.isLoadingShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
