/*
 * Checks the user, weather, service and ad modules of the home feed, picked by view type number
 * rather than by class. The open helper rebuilds MainTabActivity into the home field, and module
 * searches that activity's current feed, so each reopen reads again from the ForumServer. The
 * opened helper waits out the fast-tap guard, taps, and returns the started target's name joined
 * with its extras, so callers can match a screen by prefix. The @After hook logs out, empties the
 * draft store and stops the server, all state that outlives an activity.
 */
package com.gardelix.forum.activity.infoflowmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gardelix.forum.MainTabActivity;
import com.gardelix.forum.R;
import com.gardelix.forum.TestApp;
import com.gardelix.forum.activity.Chat.MessageCommentActivity;
import com.gardelix.forum.activity.Chat.NearbyActivity;
import com.gardelix.forum.activity.Chat.SubscriptionListActivity;
import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.activity.My.MyDraftActivity;
import com.gardelix.forum.activity.My.PersonDetailActivity;
import com.gardelix.forum.activity.My.privateMessage.MyPrivateMsgActivity;
import com.gardelix.forum.activity.weather.WeatherDetailActivity;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.wangjing.dbhelper.model.MyDraftEntity;

import java.io.File;
import java.time.Duration;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import common.base.account.manager.UserManager;
import common.forum.app.db.DraftHelper;
import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class FeedModulesDTest {
    private ForumServer server;
    private MainTabActivity home;

    @Before public void start() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        open();
    }

    @After public void stop() {
        UserManager.getInstance().logout();
        DraftHelper.getDrafts().clear();
        if (server != null) server.stop();
    }

    private void open() throws Exception {
        home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TestApp.settle();
    }

    /** Scrolls the home feed to the first module that matches and returns its row. */
    private View module(Predicate<QfModuleAdapter> which) throws Exception {
        // Only QfModuleAdapter children are offered to the predicate, so other adapter kinds never
        // match; the first match is scrolled to and returned.
        return TestApp.module(TestApp.feed(home.getWindow().getDecorView()), m -> m instanceof QfModuleAdapter && which.test((QfModuleAdapter) m));
    }

    private View module(int type) throws Exception {
        // Matches on the view type of a module's first row; for example, 207 picks the row that
        // holds ll_weather.
        return module(m -> m.getItemViewType(0) == type);
    }

    private void assertShows(View row, String... shown) {
        TestApp.assertShows(row, shown);
    }

    private String opened(View tapped) {
        // Waits one second before the tap so the fast-tap guard does not drop it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tapped.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Because the extras are appended after a space, a startsWith check on the class name
        // ignores them.
        return TestApp.target(intent) + " " + intent.getExtras();
    }

    @Test public void homeFeedShowsEachModuleWithItsData() throws Exception {
        assertShows(module(132), "点击登录", "登录后可以体验更多功能");
        assertShows(module(133), "每日签到", "我的帖子", "12", "我的金币", "86");
        assertShows(module(153), "我的钱包", "我的粉丝", "我的关注");
        assertShows(module(207), "Hangzhou 晴 14~24℃");
        assertShows(module(208), "常用设置", "账号与安全", "消息通知设置", "新");
        assertShows(module(209), "我的服务", "我的草稿", "浏览历史");
        assertShows(module(1009), "家居节满千减百");
        assertShows(module(510), "城南家居广场周年庆 全场八折", "城南家居广场");
    }

    @Test public void userModulesOpenLoginWeatherAndProfile() throws Exception {
        // After one more wait, the weather row is tapped and its screen is actually built, so its
        // tv_city label can be read.
        assertTrue(opened(module(132)).startsWith(LoginActivity.class.getName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        module(207).findViewById(R.id.ll_weather).performClick();
        WeatherDetailActivity city = (WeatherDetailActivity) TestApp.open(shadowOf(home).getNextStartedActivity());
        assertEquals("Hangzhou", ((TextView) city.findViewById(R.id.tv_city)).getText().toString()); // the city's weather, not "no weather for"
        // The fl_info area of module 133 opens PersonDetailActivity.
        assertTrue(opened(module(133).findViewById(R.id.fl_info)).startsWith(PersonDetailActivity.class.getName()));
    }

    @Test public void serviceEntriesOpenTheirScreensThroughTheLogin() throws Exception {
        View services = module(209);
        // While logged out, the drafts entry goes to the login screen, while the subscription
        // entry opens directly.
        assertTrue(opened(TestApp.tappable(services, "我的草稿")).startsWith(LoginActivity.class.getName()));
        assertTrue(opened(TestApp.tappable(services, "订阅号")).startsWith(SubscriptionListActivity.class.getName()));
        UserManager.getInstance().login(7, "小城居民", "");
        String[][] entries = {{"我的草稿", MyDraftActivity.class.getName()}, {"我的评论", MessageCommentActivity.class.getName()},
                {"我的私信", MyPrivateMsgActivity.class.getName()}, {"附近的人", NearbyActivity.class.getName()}};
        // For each entry the loop waits, taps, builds the started screen, and checks its class and
        // that it did not finish at start; the entry label serves as the assertion message.
        for (String[] entry : entries) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            TestApp.tappable(services, entry[0]).performClick();
            Activity screen = TestApp.open(shadowOf(home).getNextStartedActivity());
            assertEquals(entry[0], entry[1], screen.getClass().getName());
            assertFalse(entry[0], screen.isFinishing());
        }
    }

    @Test public void loggedInUserSeesTheirDraftCount() throws Exception {
        UserManager.getInstance().login(7, "小城居民", "");
        // Two drafts are saved before the feed is read again, so the services module shows the
        // count 2.
        DraftHelper.saveDraft(new MyDraftEntity(), false);
        DraftHelper.saveDraft(new MyDraftEntity(), false);
        open();
        assertShows(module(209), "我的草稿", "2");
    }

    /**
     * Two reads in a row must give module 510 different ads, so the server moves to the next ad on
     * each read.
     */
    @Test public void cloudAdPlaceGivesEachDeviceTheNextAdOnTheNextRead() throws Exception {
        assertShows(module(510), "城南家居广场周年庆 全场八折");
        open();
        assertShows(module(510), "驾校暑期班报名立减五百");
    }
}
