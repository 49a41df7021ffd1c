/*
 * Starts the home tab activity against a local server loaded from the stub data file and checks
 * what the module feed shows. The tests cover titles and texts, hairlines under modules, a content
 * module whose request fails, and content modules that must still show after paging, a pull
 * refresh and jumps. Each test builds its own server, often from edited data, and stop shuts it
 * down afterwards. TestApp.settle lets requests and the main looper finish before each check.
 */
package com.gardelix.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.activity.infoflowmodule.ContentGridAdapter;
import com.gardelix.forum.activity.infoflowmodule.ContentListAdapter;
import com.gardelix.forum.activity.infoflowmodule.InfoFlowBaiduInfoAdapter;
import com.gardelix.forum.activity.infoflowmodule.InfoFlowTopicRecommendAdapter;
import com.gardelix.forum.base.module.BaseQfDelegateAdapter;
import com.gardelix.forum.wedgit.QfPullRefreshRecycleView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class MainTabActivityTest {
    private ForumServer server;

    @After public void stop() {
        if (server != null) server.stop();
    }

    @Test public void launcherShowsTheHomeColumnModules() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TestApp.settle();
        assertEquals(home.getString(R.string.app_name), ((Toolbar) home.findViewById(R.id.tool_bar)).getTitle().toString());
        // Each string need only be part of some visible text; the list runs from the top modules
        // of the feed down to its content modules.
        TestApp.assertShows(home.getWindow().getDecorView(), "今日头条", "分类信息", "招聘", "精选专题", "候鸟季", "活动日历", "热门内容",
                "周末亲子好去处", "图文精选", "江边日落延时", "城南新图书馆下月开馆");
    }

    @Test public void aHomeModuleWithLine1HasAHairlineUnderItAndOneWithLine0None() throws Exception {
        server = TestApp.server(Files.readString(new File("stubs/server/forum-data.json").toPath())
                .replace("{\"type\": 320, \"line\": 1", "{\"type\": 320, \"line\": 0"));
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TestApp.settle();
        RecyclerView list = TestApp.feed(home.getWindow().getDecorView());
        // row 0: the headline module (line 1), row 1: the classified module (line 0)
        assertEquals(1, list.getLayoutManager().getBottomDecorationHeight(list.findViewHolderForAdapterPosition(0).itemView));
        assertEquals(0, list.getLayoutManager().getBottomDecorationHeight(list.findViewHolderForAdapterPosition(1).itemView));
    }

    @Test @Config(qualifiers = "w360dp-h640dp")
    public void aContentModuleWhoseRequestFailsLeavesTheFeedWhichGoesOnScrollingAndPaging() throws Exception {
        server = TestApp.server(Files.readString(new File("stubs/server/forum-data.json").toPath())
                .replace("\"feed_num\": 3", "\"feed_num\": 0")); // the content source refuses a page_size of 0
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TestApp.settle();
        RecyclerView list = TestApp.feed(home.getWindow().getDecorView());
        // Scrolls past the content module first, so that the half-screen scroll back brings it
        // into view with the rows below it already shown.
        TestApp.module(list, InfoFlowTopicRecommendAdapter.class::isInstance);
        list.scrollBy(0, -list.getHeight() / 2); // back up to the content module: its request fails with the rows below it on screen
        TestApp.settle();
        // The failed module must be gone from the delegate adapter while the modules around it
        // still show.
        assertTrue(((BaseQfDelegateAdapter) list.getAdapter()).findAdaptersByType(InfoFlowBaiduInfoAdapter.class).isEmpty());
        TestApp.assertShows(list, "城市夜跑", "推荐话题", "晒晒年夜饭");
        // Two jumps to the last row load further pages until the last item and the end footer
        // appear.
        for (int i = 0; i < 2; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            TestApp.settle();
        }
        TestApp.assertShows(list, "老街改造完成，重新开街", "没有更多了");
    }

    @Test @Config(qualifiers = "w360dp-h640dp")
    public void listAndGridContentModulesShowAfterARefreshAndAJumpToTheTop() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TestApp.settle();
        RecyclerView list = TestApp.feed(home.getWindow().getDecorView());
        // Three jumps to the end page through the feed before the return to the top and the
        // refresh.
        for (int i = 0; i < 3; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            TestApp.settle();
        }
        list.scrollToPosition(0);
        TestApp.settle();
        ((QfPullRefreshRecycleView) list.getParent().getParent()).autoRefresh();
        list.scrollToPosition(12);
        TestApp.settle();
        TestApp.assertShows(TestApp.module(list, ContentListAdapter.class::isInstance), "热门内容", "周末亲子好去处");
        TestApp.assertShows(TestApp.module(list, ContentGridAdapter.class::isInstance), "图文精选", "江边日落延时");
        // A second round of jumps to the end and back to the top checks that both modules still
        // show after being scrolled away and back.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestApp.settle();
        list.scrollToPosition(0);
        TestApp.settle();
        TestApp.assertShows(TestApp.module(list, ContentListAdapter.class::isInstance), "热门内容", "周末亲子好去处");
        TestApp.assertShows(TestApp.module(list, ContentGridAdapter.class::isInstance), "图文精选", "江边日落延时");
    }
}
