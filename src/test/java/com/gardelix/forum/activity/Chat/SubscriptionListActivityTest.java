/*
 * Robolectric tests of the subscription list, which loads pages from the ForumServer into a
 * SubscriptionListAdapter. The tests read the adapter's data and footerState together with the
 * loading view's state. They cover paging to the end and restarting from page one on a pull, the
 * empty text when the server has no subscriptions, and the failure view, whose tap retries the
 * load once a server is reachable.
 */
package com.gardelix.forum.activity.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardelix.forum.R;
import com.gardelix.forum.TestApp;
import com.gardelix.forum.activity.Chat.adapter.SubscriptionListAdapter;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionListActivityTest {

    private ForumServer server;

    @After public void stopServer() {
        // server stays null when the failure test ends before it starts one, so stop is called
        // only when a server exists.
        if (server != null) server.stop();
    }

    private SubscriptionListActivity open() throws Exception {
        SubscriptionListActivity activity = Robolectric.buildActivity(SubscriptionListActivity.class).setup().get();
        TestApp.settle();
        return activity;
    }

    private static SubscriptionListAdapter adapter(SubscriptionListActivity activity) {
        // Returns the list's adapter, cast so the tests can read its data and footerState.
        return (SubscriptionListAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
    }

    @Test public void listsThePagesAndRestartsOnPull() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        SubscriptionListActivity activity = open();
        SubscriptionListAdapter adapter = adapter(activity);
        assertEquals(10, adapter.data.size());
        assertEquals("本地新闻", adapter.data.get(0).getName());
        // With rows to show, the loading view is hidden.
        assertEquals(View.GONE, activity.mLoadingView.getVisibility());

        // scrolling down to the footer loads page 2, then page 3 is empty: the end
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The first pass reaches the footer and loads page 2, bringing the count from 10 to 12;
        // the second pass reaches the footer again, gets an empty page 3 and marks the end.
        for (int i = 0; i < 2; i++) {
            list.smoothScrollToPosition(adapter.getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            TestApp.settle();
        }
        assertEquals(12, adapter.data.size());
        assertEquals("论坛公告", adapter.data.get(11).getName());
        assertEquals(SubscriptionListAdapter.STATE_NO_MORE, adapter.footerState);

        // The refresh listener is private, so reflection calls onRefresh as a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        TestApp.settle();
        // A refresh starts over from page 1: ten items, and the footer offers load-more again.
        assertEquals(10, adapter.data.size());
        assertEquals(SubscriptionListAdapter.STATE_LOAD_MORE, adapter.footerState);
    }

    @Test public void showsTheEmptyTextWhenThereAreNone() throws Exception {
        // The server is started from inline JSON whose subscription list is empty.
        server = TestApp.server("{\"subscriptions\": []}");
        SubscriptionListActivity activity = open();
        assertTrue(activity.mLoadingView.isEmptyShowing());
        assertTrue(activity.mLoadingView.getTextEmpty().getText().toString().startsWith("你尚未加入任何群聊"));
        assertEquals(0, adapter(activity).data.size());
    }

    @Test public void showsTheFailureAndRetriesOnTap() throws Exception {
        // Port 0 makes the OS choose a free port; the socket closes at the end of the try block,
        // so the URL points at a port nothing listens on and the load fails.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("forum.server", "http://127.0.0.1:" + free.getLocalPort() + "/");
        }
        SubscriptionListActivity activity = open();
        assertTrue(activity.mLoadingView.isFailedShowing());
        assertEquals(View.VISIBLE, activity.mLoadingView.failedLayout.getVisibility());

        server = TestApp.server(new File("stubs/server/forum-data.json"));
        // Tapping the failure layout reloads from the server started just above.
        activity.mLoadingView.failedLayout.performClick();
        TestApp.settle();
        assertEquals(10, adapter(activity).data.size());
        assertEquals(View.GONE, activity.mLoadingView.getVisibility());
    }
}
