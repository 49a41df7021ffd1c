/*
 * Each test hosts BaiduNewsInfoFlowFragment in a plain FragmentActivity and lets its first load
 * run against a ForumServer, or against a port where nothing listens. The tests then read the
 * fragment's package-visible fields: sourceType, adapter, pullRefreshRecycleView and loadingView.
 * The column test also follows the token and its expiry in PreferenceHelper to check that a
 * refresh keeps a token that is still valid and fetches a new one after the expiry is moved back.
 * Where a server was started, the After method stops it.
 */
package com.gardelix.forum.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.TestApp;
import com.gardelix.forum.activity.infoflowmodule.ContentListAdapter;
import com.gardelix.forum.wedgit.QfPullRefreshRecycleView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.base.util.prefs.PreferenceHelper;
import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class BaiduNewsInfoFlowFragmentTest {

    private ForumServer server;

    @After public void stopServer() {
        if (server != null) server.stop();
    }

    /**
     * commitNow attaches the fragment at once, so settle can then let its first load finish before
     * the caller looks at it.
     */
    private static BaiduNewsInfoFlowFragment show(BaiduNewsInfoFlowFragment fragment) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestApp.settle();
        return fragment;
    }

    /**
     * An empty string here means that no token has been cached.
     */
    private static String token() {
        return PreferenceHelper.getInstance().getString("token", "");
    }

    @Test public void columnShowsItsHeadAndPagesItsSourceOnOneCachedToken() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        // The instance for column 7 must come back with sourceType 1 and a share URL built from
        // the column id.
        BaiduNewsInfoFlowFragment column = show(BaiduNewsInfoFlowFragment.newColumnInstance(7, 0, false));
        assertEquals(1, column.sourceType);
        assertEquals("https://forum.example/column/7", column.getShareUrl());
        assertTrue(column.adapter.getAdapters().get(0) instanceof ContentListAdapter);
        // After the first page has loaded, the pager's page number has moved past 1.
        assertTrue(column.pullRefreshRecycleView.getmPage() > 1);
        String token = token();
        // The expiry is stored in seconds, so it is multiplied by 1000 to compare it with the
        // clock in milliseconds.
        assertTrue(PreferenceHelper.getInstance().getLong("expire", 0) * 1000 > System.currentTimeMillis());

        // source 1 has 11 items: page 2 holds the last one, page 3 is empty and ends the paging
        RecyclerView list = column.pullRefreshRecycleView.getRecycleView();
        // Each pass scrolls to the last item and settles. The first pass loads page 2 and the
        // second pass loads page 3, which comes back empty.
        for (int i = 0; i < 2; i++) {
            list.scrollToPosition(column.adapter.getItemCount() - 1);
            TestApp.settle();
        }
        // The empty page 3 leaves the page number at 3 and switches the footer to no-more.
        assertEquals(3, column.pullRefreshRecycleView.getmPage());
        assertEquals(QfPullRefreshRecycleView.FOOTER_NO_MORE, column.adapter.getFooterState());

        // a refresh reuses the token until it expires, then fetches a new one
        column.refreshContent();
        TestApp.settle();
        assertEquals(token, token());
        // An expiry of 1 second after the epoch is already past, so the next refresh has to fetch
        // a new token.
        PreferenceHelper.getInstance().putLong("expire", 1);
        column.refreshContent();
        TestApp.settle();
        assertNotEquals(token, token());
        assertTrue(column.adapter.getAdapters().get(0) instanceof ContentListAdapter);
    }

    @Test public void sourceWithoutItemsShowsEmpty() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        // Source 9 has no items in the data, so the loading view switches to its empty state.
        BaiduNewsInfoFlowFragment page = show(BaiduNewsInfoFlowFragment.newSourceInstance(9, false));
        assertTrue(page.loadingView.isEmptyShowing());
    }

    @Test public void itemOfAnUnknownTypeIsPassedOver() throws Exception {
        // The data is edited in memory, and the server is started from the resulting JSON text
        // instead of the file.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/forum-data.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject item = data.getAsJsonArray("content_items").get(0).getAsJsonObject();
        item.addProperty("type", 9997); // a kind of item this app version has no layout for
        server = TestApp.server(data.toString());
        BaiduNewsInfoFlowFragment page = show(BaiduNewsInfoFlowFragment.newSourceInstance(1, false));
        assertEquals(9, page.adapter.getAdapters().size()); // the first page's other items
    }

    @Test public void failureShowsAndRetriesOnTap() throws Exception {
        // The port is free while no server is running, so the first load fails and the failed
        // layout shows.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("forum.server", "http://127.0.0.1:" + free.getLocalPort() + "/");
        }
        BaiduNewsInfoFlowFragment page = show(BaiduNewsInfoFlowFragment.newSourceInstance(1, false));
        assertTrue(page.loadingView.isFailedShowing());

        // A server is started only after the failure has shown. The tap on failedLayout must then
        // reload, which moves the page past 1 and hides the failed state.
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        page.loadingView.failedLayout.performClick();
        TestApp.settle();
        assertTrue(page.pullRefreshRecycleView.getmPage() > 1);
        assertTrue(!page.loadingView.isFailedShowing());
    }
}
