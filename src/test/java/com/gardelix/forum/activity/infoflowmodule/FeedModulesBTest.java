/*
 * Loads the home tab against a ForumServer started from the forum data file and checks modules in
 * its feed. Each module row must show the texts of its data. Following a topic and liking a post
 * must survive a fresh read from the server, and hiding a post must remove its module. The open
 * helper rebuilds MainTabActivity and replaces the list field, which module and assertShows read,
 * so after any reopen the helpers search the new feed. Login is held in a singleton, so the @After
 * hook logs out before stopping the server.
 */
package com.gardelix.forum.activity.infoflowmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.MainTabActivity;
import com.gardelix.forum.R;
import com.gardelix.forum.TestApp;
import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.base.module.BaseQfDelegateAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import common.base.account.manager.UserManager;
import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class FeedModulesBTest {
    private ForumServer server;
    private RecyclerView list;

    @Before public void start() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        open();
    }

    @After public void stop() {
        UserManager.getInstance().logout();
        if (server != null) server.stop();
    }

    /** Starts the launcher (a new read of the home column). */
    private void open() throws Exception {
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TestApp.settle();
        // The list field is reassigned on each open, so helpers never search a feed from an
        // earlier activity.
        list = TestApp.feed(home.getWindow().getDecorView());
    }

    /** Scrolls the home feed to the first module of this class and returns its row. */
    private View module(Class<?> cls) throws Exception {
        return TestApp.module(list, cls::isInstance);
    }

    private void assertShows(Class<?> cls, String... shown) throws Exception {
        TestApp.assertShows(module(cls), shown);
    }

    /**
     * Each call scrolls to the first row of that adapter class and requires every listed string to
     * appear in that row.
     */
    @Test public void homeFeedShowsEachModuleWithItsData() throws Exception {
        assertShows(InfoFlowSingleAdapter.class, "置顶", "论坛新版规上线，请大家遵守");
        assertShows(InfoFlowSearchAdapter.class, "搜索帖子、版块、用户");
        assertShows(InfoFlowSpecialTopAdapter.class, "专题：城市更新进行时");
        assertShows(InfoFlowSpecialFootAdapter.class, "查看专题全部内容");
        assertShows(InfoFlowSearchTopicAdapter.class, "晒晒我家的阳台花园", "128人参与", "关注");
        assertShows(InfoFlowPaiAdapter.class, "江边散步的猫", "今天的晚霞太美了，随手一拍");
        assertShows(InfoFlowPraiseAdapter.class, "热心邻居老王", "乐于助人，天天开心");
        assertShows(InfoFlowPictureSlipAdapter.class, "图片滑动推荐", "樱花大道", "古镇灯会", "新");
        assertShows(InfoFlowRollNoticeAdapter.class, "滚动公告", "停水通知：本周四上午检修");
        assertShows(InfoFlowPictureMixGridAdapter.class, "图文混排网格", "二手市场", "闲置好物", "12");
        assertShows(InfoFlowPictureMixAdapter.class, "图文混排推荐", "亲子活动", "美食探店", "运动打卡");
        assertShows(InfoFlowPaiHotAdapter.class, "爆款推荐", "摄影爱好者小林", "美食达人阿芳");
        assertShows(InfoFlowSectionRecommendAdapter.class, "推荐版块", "摄影天地", "宠物之家");
        assertShows(InfoFlowScreenAdapter.class, "家装节满减活动", "家居广场", "1.2万浏览");
        assertShows(InfoFlowSmallPicCardAdapter.class, "小图卡片", "招聘求职", "本地好工作");
        assertShows(InfoFlowPicNavigationAdapter.class, "图片导航", "公园地图", "医院挂号");
        assertShows(InfoFlowNoImageAdapter.class, "地铁三号线今起试运行");
        assertShows(InfoFlowOneImageAdapter.class, "湿地公园的候鸟回来了");
    }

    @Test public void followingATopicIsKeptByTheServer() throws Exception {
        // Logged in first, so the follow tap sends the request rather than asking for a login;
        // after settling, the button shows its followed label.
        UserManager.getInstance().login(5, "tester", "");
        module(InfoFlowSearchTopicAdapter.class).findViewById(R.id.tv_follow).performClick();
        TestApp.settle();
        assertShows(InfoFlowSearchTopicAdapter.class, "已关注");
        // A fresh read must return the first search-topic module's item with is_follow set to 1
        // and must show the followed label again.
        open();
        BaseQfDelegateAdapter adapter = (BaseQfDelegateAdapter) list.getAdapter();
        assertEquals(1, adapter.findAdaptersByType(InfoFlowSearchTopicAdapter.class).get(0).getTrackItem().getIs_follow());
        assertShows(InfoFlowSearchTopicAdapter.class, "已关注");
        // Waits one second so the second follow tap is not swallowed by the fast-tap guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        module(InfoFlowSearchTopicAdapter.class).findViewById(R.id.tv_follow).performClick();
        TestApp.settle();
        // After the unfollow tap and another read, the button is back to its plain label and
        // is_follow is 0.
        open();
        assertShows(InfoFlowSearchTopicAdapter.class, "关注");
        assertEquals(0, ((BaseQfDelegateAdapter) list.getAdapter()).findAdaptersByType(InfoFlowSearchTopicAdapter.class).get(0).getTrackItem().getIs_follow());
    }

    @Test public void likingAPostNeedsALoginAndIsKeptByTheServer() throws Exception {
        // While logged out, the like button starts LoginActivity, read from the application's
        // record of started activities.
        module(InfoFlowPaiAdapter.class).findViewById(R.id.ll_zan_operation).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        UserManager.getInstance().login(5, "tester", "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the fast-tap guard
        module(InfoFlowPaiAdapter.class).findViewById(R.id.ll_zan_operation).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the like animation, then the request
        TestApp.settle();
        // The new read must return the post as liked with a like count of 6, which shows the
        // server kept the like.
        open();
        InfoFlowPaiEntity post = ((BaseQfDelegateAdapter) list.getAdapter()).findAdaptersByType(InfoFlowPaiAdapter.class).get(0).getTrackItem();
        assertEquals(1, post.getIs_liked());
        assertEquals(6, post.getLike_num());
    }

    @Test public void hidingAPostTakesItOutOfTheFeed() throws Exception {
        // Tapping ll_below opens a dialog; choosing its first item hides the post, and after
        // settling no post adapter is left in the delegate adapter.
        module(InfoFlowPaiAdapter.class).findViewById(R.id.ll_below).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        TestApp.settle();
        assertTrue(((BaseQfDelegateAdapter) list.getAdapter()).findAdaptersByType(InfoFlowPaiAdapter.class).isEmpty());
    }
}
