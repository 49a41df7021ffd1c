package com.gardelix.forum.activity.baiduinfoflowmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.gardelix.forum.TestApp;
import com.gardelix.forum.fragment.BaiduNewsInfoFlowFragment;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class BaiduInfoFlowActivityTest {

    private ForumServer server;

    @After public void stopServer() {
        if (server != null) server.stop();
    }

    private static BaiduNewsInfoFlowFragment open(Intent intent, String title) throws Exception {
        BaiduInfoFlowActivity activity = Robolectric.buildActivity(BaiduInfoFlowActivity.class, intent).setup().get();
        TestApp.settle();
        assertEquals(title, activity.tv_title.getText().toString());
        assertEquals(1, activity.viewPager.getAdapter().getCount());
        return (BaiduNewsInfoFlowFragment) ((BaiduInfoFlowTabAdapter) activity.viewPager.getAdapter()).getItem(0);
    }

    @Test public void linkOpensTheSourceFeedInATab() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        BaiduNewsInfoFlowFragment page = open(new Intent(Intent.ACTION_VIEW,
                Uri.parse("gardelix://infoflow?type=1&title=News&pagettitle=City%20news")), "City news");
        assertEquals(1, page.sourceType);
        assertTrue(page.pullRefreshRecycleView.getmPage() > 1);
        assertTrue(!page.loadingView.isEmptyShowing() && !page.loadingView.isFailedShowing());
    }

    @Test public void navigatorOpensTheSourceOfItsExtra() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaiduInfoFlowActivity.navToActivity(from, 2);
        Intent started = shadowOf(from).getNextStartedActivity();
        BaiduNewsInfoFlowFragment page = open(started, "");
        assertEquals(2, page.sourceType);
        assertTrue(page.pullRefreshRecycleView.getmPage() > 1);
    }
}
