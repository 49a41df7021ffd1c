/*
 * Opens the launcher against a stub forum server and checks, module by module, that the home feed
 * shows the data from forum-data.json. It then checks that follows and joining an activity, done
 * through the feed, survive a reopen. Each test gets a fresh server and launcher from start.
 * open() can run again to re-read the home column from the server, which is how the tests check
 * that a change was kept. module() finds the row of a given adapter class in the shared list, and
 * assertShows checks texts on that row.
 */
package com.gardelix.forum.activity.infoflowmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.MainTabActivity;
import com.gardelix.forum.R;
import com.gardelix.forum.TestApp;
import com.gardelix.forum.base.module.BaseQfDelegateAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import common.base.account.manager.UserManager;
import common.base.util.prefs.PreferenceHelper;
import server.ForumServer;

/**
 * The qualifier gives every test a 400 by 3000 dp screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class FeedModulesATest {
    private ForumServer server;
    /**
     * Replaced on each open(), so a View taken before open() belongs to the old screen.
     */
    private RecyclerView list;

    @Before public void start() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        // The server must be up first, since the launcher reads the home column as it starts.
        open();
    }

    @After public void stop() {
        // Logs out so a login made in one test does not carry into the next.
        UserManager.getInstance().logout();
        if (server != null) server.stop();
    }

    /** Starts the launcher (a new read of the home column). */
    private void open() throws Exception {
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Lets the first load of the feed finish before the list is looked up.
        TestApp.settle();
        list = TestApp.feed(home.getWindow().getDecorView());
    }

    /** Scrolls the home feed to the first module of this class and returns its row. */
    private View module(Class<?> cls) throws Exception {
        // cls::isInstance also accepts subclasses of cls.
        return TestApp.module(list, cls::isInstance);
    }

    private void assertShows(Class<?> cls, String... shown) throws Exception {
        TestApp.assertShows(module(cls), shown);
    }

    @Test public void homeFeedShowsEachModuleWithItsData() throws Exception {
        assertShows(InfoFlowIconEntranceAdapter.class, "便民服务");
        assertShows(InfoFlowBigPicBannerAdapter.class, "大图推荐", "江边音乐节开幕");
        assertShows(InfoFlowCardAdapter.class, "本地卡片", "周末去哪儿");
        assertShows(InfoFlowCountDownAdapter.class, "限时抢购", "电影票五折", "99+");
        assertShows(InfoFlowMasterAdapter.class, "达人推荐", "摄影师阿杰", "美食家小雨");
        assertShows(InfoFlowGoodsAdapter.class, "好物精选", "手工茶具");
        assertShows(InfoFlowMakeFriendAdapter.class, "交友", "晴天", "25岁", "165cm", "980");
        assertShows(InfoFlowFriendRecommendAdapter.class, "跑步的老王", "本周发帖12篇", "热心网友");
        assertShows(InfoFlowFriendRecommendEmptyAdapter.class, "No one to recommend yet");
        assertShows(InfoFlowNearByPeopleAdapter.class, "附近的小林", "喜欢骑行和拍照", "5分钟前", "1.2km");
        assertShows(InfoFlowActivityAdapter.class, "春季植树活动", "公益", "36", "立即参加");
        assertShows(InfoFlowCircleActivityAdapter.class, "周六徒步穿越", "已有2人参与", "我要参与");
        assertShows(InfoFlowCircleHeardAdapter.class, "城市骑行圈", "每周末一起骑行", "128", "帖子");
        assertShows(InfoFlowBaiduInfoAdapter.class, "本地资讯", "更多", "本周电影上映表");
        assertShows(InfoFlowBannerAdapter.class, "航拍：江边的日落");
        assertShows(InfoFlowCircleArticleAdapter.class, "骑行装备入门", "城市骑行圈");
        // For these two modules only a row must exist; no text is checked.
        module(InfoFlowGdtAdapter.class);
        module(InfoFlowBannerViewAdapter.class);
    }

    @Test public void modulesWithoutAColourMembersOrANumberStillShow() throws Exception {
        // The first server is stopped so the edited data can be served in its place.
        server.stop();
        // The data is edited in memory, so forum-data.json stays unchanged for the other tests.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/forum-data.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        // Only the first column's head modules are edited, each picked by its type code; any other
        // type passes through the switch unchanged.
        for (JsonElement module : data.getAsJsonArray("columns").get(0).getAsJsonObject().getAsJsonArray("head")) {
            JsonElement item = module.getAsJsonObject().get("data");
            switch (module.getAsJsonObject().get("type").getAsInt()) {
                case 504: item.getAsJsonObject().remove("category_color"); break; // an activity without a category colour
                case 607: item.getAsJsonObject().add("members", new JsonArray()); break; // a circle without member counts
                case 210: item.getAsJsonObject().getAsJsonArray("items").get(1).getAsJsonObject().addProperty("subscript_content", "新"); break; // a text badge
                case 201: item.getAsJsonObject().addProperty("item_per_row", 0); break; // icons without a column count
            }
        }
        server = TestApp.server(data.toString());
        PreferenceHelper.getInstance().putLong("expire", 1); // the first server's content token is unknown to this one
        // The reopen reads the edited column; the checks below pass only if each module copes with
        // the removed, emptied or added field.
        open();
        assertShows(InfoFlowActivityAdapter.class, "春季植树活动", "公益");
        assertShows(InfoFlowCircleHeardAdapter.class, "城市骑行圈");
        // The badge text set above for type 210 must appear in this grid.
        assertShows(InfoFlowPictureMixGridAdapter.class, "房屋租售", "新");
        assertShows(InfoFlowIconEntranceAdapter.class, "便民服务", "违章查询");
    }

    /** The first master of module 211, as shown. */
    private View master() throws Exception {
        // Only the inner list's item at adapter position 0 is used; if it is not laid out,
        // findViewHolderForAdapterPosition returns null and .itemView throws.
        RecyclerView masters = module(InfoFlowMasterAdapter.class).findViewById(R.id.recyclerView);
        return masters.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test public void followsShowOnTheirButtonsAndAreKeptByTheServer() throws Exception {
        // Logs in before the taps, so the follows go out as uid 5.
        UserManager.getInstance().login(5, "tester", "");
        assertShows(InfoFlowFriendRecommendAdapter.class, "关注");
        module(InfoFlowFriendRecommendAdapter.class).findViewById(R.id.follow_participate).performClick();
        TestApp.settle();
        assertShows(InfoFlowFriendRecommendAdapter.class, "聊天"); // followed: the button opens the chat
        assertEquals(List.of("摄影师阿杰", "关注"), TestApp.texts(master()));
        master().findViewById(R.id.tv_follow).performClick();
        TestApp.settle();
        assertEquals(List.of("摄影师阿杰", "已关注"), TestApp.texts(master()));
        // The reopen reads the feed again, so the checks below see what the server kept, not what
        // the rows changed locally.
        open();
        BaseQfDelegateAdapter adapter = (BaseQfDelegateAdapter) list.getAdapter();
        // In the freshly read data, the recommended user's is_followed is 1 and the first master's
        // follow flag is true.
        assertEquals(1, adapter.findAdaptersByType(InfoFlowFriendRecommendAdapter.class).get(0).getTrackItem().getIs_followed());
        assertTrue(adapter.findAdaptersByType(InfoFlowMasterAdapter.class).get(0).getTrackItem().getItems().get(0).isFollow());
        assertShows(InfoFlowFriendRecommendAdapter.class, "聊天");
        assertEquals(List.of("摄影师阿杰", "已关注"), TestApp.texts(master()));
    }

    @Test public void joiningAnActivityIsKeptAndCanBeUndone() throws Exception {
        UserManager.getInstance().login(5, "tester", "");
        module(InfoFlowCircleActivityAdapter.class).findViewById(R.id.tv_join).performClick();
        TestApp.settle();
        // Joining raises the stub's count from 2 to 3 and turns the button into the cancel text.
        assertShows(InfoFlowCircleActivityAdapter.class, "已有3人参与", "取消参与");
        open();
        assertShows(InfoFlowCircleActivityAdapter.class, "已有3人参与", "取消参与");
        // A second tap on the same button leaves the activity; after another reopen the count is
        // back to 2 and the join text returns.
        module(InfoFlowCircleActivityAdapter.class).findViewById(R.id.tv_join).performClick();
        TestApp.settle();
        open();
        assertShows(InfoFlowCircleActivityAdapter.class, "已有2人参与", "我要参与");
    }
}
