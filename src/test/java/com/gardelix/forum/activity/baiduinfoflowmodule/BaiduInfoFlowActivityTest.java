/*
 * Opens the info-flow activity from deep links and from its static navigator against a ForumServer
 * started from the forum data file. The open helper builds the activity and settles pending work.
 * It then checks the header text and that the pager holds exactly one page, and returns that
 * page's fragment. Tests inspect the fragment's source type, page counter, loading view and
 * adapter footer. Paging is driven by scrolling the inner RecyclerView far past its end, and a
 * refresh by calling refreshContent directly.
 */
package com.gardelix.forum.activity.baiduinfoflowmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.TestApp;
import com.gardelix.forum.fragment.BaiduNewsInfoFlowFragment;
import com.gardelix.forum.wedgit.QfPullRefreshRecycleView;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class BaiduInfoFlowActivityTest {

    private ForumServer server;

    @After public void stopServer() {
        if (server != null) server.stop();
    }

    /**
     * title is the header text expected once the activity has settled; it is empty when the intent
     * carries no title, as in the navigator test.
     */
    private static BaiduNewsInfoFlowFragment open(Intent intent, String title) throws Exception {
        BaiduInfoFlowActivity activity = Robolectric.buildActivity(BaiduInfoFlowActivity.class, intent).setup().get();
        TestApp.settle();
        assertEquals(title, activity.tv_title.getText().toString());
        assertEquals(1, activity.viewPager.getAdapter().getCount());
        // The tab adapter's first page is cast straight to the fragment type; this relies on the
        // single-page check above.
        return (BaiduNewsInfoFlowFragment) ((BaiduInfoFlowTabAdapter) activity.viewPager.getAdapter()).getItem(0);
    }

    @Test public void linkOpensTheSourceFeedInATab() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        BaiduNewsInfoFlowFragment page = open(new Intent(Intent.ACTION_VIEW,
                Uri.parse("gardelix://infoflow?type=1&title=News&pagettitle=City%20news")), "City news");
        assertEquals(1, page.sourceType);
        // A page counter above 1 shows that the first page was already fetched while the activity
        // opened.
        assertTrue(page.pullRefreshRecycleView.getmPage() > 1);
        assertTrue(!page.loadingView.isEmptyShowing() && !page.loadingView.isFailedShowing());
        // a link without pagettitle (every link of the data file) shows its title
        assertEquals(2, open(new Intent(Intent.ACTION_VIEW, Uri.parse("gardelix://infoflow?type=2&title=" + Uri.encode("二手"))), "二手").sourceType);
    }

    @Test public void scrollingPagesTheSourceAndARefreshShowsPageOneFromTheTop() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        BaiduNewsInfoFlowFragment page = open(new Intent(Intent.ACTION_VIEW, Uri.parse("gardelix://infoflow?type=1&title=News")), "News");
        RecyclerView list = page.pullRefreshRecycleView.getRecycleView();
        // Each of the two passes scrolls to the end, which triggers one next-page load, and
        // settling lets that load finish before the next scroll.
        for (int i = 0; i < 2; i++) { // source 1 has 11 items: page 2 holds the last one, page 3 is empty
            list.scrollBy(0, 100_000);
            TestApp.settle();
        }
        // A counter of 3 together with the no-more footer means the empty third page ended paging.
        assertEquals(3, page.pullRefreshRecycleView.getmPage());
        assertEquals(QfPullRefreshRecycleView.FOOTER_NO_MORE, page.adapter.getFooterState());
        // Paging must leave no log line that mentions a scroll callback.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("scroll callback")));

        // A refresh reloads from the first page: the list returns to position 0, and the counter
        // is 2, its value after one page has been loaded.
        page.refreshContent();
        TestApp.settle();
        assertEquals(0, page.pullRefreshRecycleView.getmLayoutManager().findFirstVisibleItemPosition());
        assertEquals(2, page.pullRefreshRecycleView.getmPage());
    }

    @Test public void navigatorOpensTheSourceOfItsExtra() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The navigator is given source type 2; the intent it starts is then built into the
        // activity, with an empty header expected.
        BaiduInfoFlowActivity.navToActivity(from, 2);
        Intent started = shadowOf(from).getNextStartedActivity();
        BaiduNewsInfoFlowFragment page = open(started, "");
        assertEquals(2, page.sourceType);
        assertTrue(page.pullRefreshRecycleView.getmPage() > 1);
    }
}
