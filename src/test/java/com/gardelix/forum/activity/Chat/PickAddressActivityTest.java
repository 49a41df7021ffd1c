package com.gardelix.forum.activity.Chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.R;
import com.gardelix.forum.TestApp;
import com.gardelix.forum.wedgit.SearchForumBar;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class PickAddressActivityTest {
    private ForumServer server;

    private final int sdk = Build.VERSION.SDK_INT;

    @After public void stopServer() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        server.stop();
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
    }

    @SuppressWarnings("unchecked")
    @Test public void searchesNearestFirstPagesAndHandsThePlaceBack() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        System.setProperty("location.lat", "52.52");
        System.setProperty("location.lng", "13.405");
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        NewGroupAddressActivity group = Robolectric.buildActivity(NewGroupAddressActivity.class,
                new Intent().putExtra("name", "Old Town Market")).setup().get();
        assertEquals("Old Town Market", group.addressView.getText().toString());
        group.addressView.performClick();
        Intent pick = shadowOf(group).getNextStartedActivityForResult().intent;

        PickAddressActivity activity = Robolectric.buildActivity(PickAddressActivity.class, pick).setup().get();
        TestApp.settle();
        SearchForumBar bar = activity.findViewById(R.id.search_forum_Bar);
        ((EditText) bar.getChildAt(0)).setText("rivers");
        ((EditText) bar.getChildAt(0)).setText("riverside");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TestApp.settle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(11, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        assertEquals("Riverside Pool", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());

        java.lang.reflect.Field listeners = RecyclerView.class.getDeclaredField("mScrollListeners");
        listeners.setAccessible(true);
        ((java.util.List<RecyclerView.OnScrollListener>) listeners.get(list)).get(0).onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        TestApp.settle();
        assertEquals(12, list.getAdapter().getItemCount());

        list.layout(0, 0, 1080, 5000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        group.onActivityResult(NewGroupAddressActivity.REQUEST_PICK_ADDRESS, Activity.RESULT_OK, shadow.getResultIntent());
        assertEquals("Riverside Pool", group.addressView.getText().toString());
    }
}
