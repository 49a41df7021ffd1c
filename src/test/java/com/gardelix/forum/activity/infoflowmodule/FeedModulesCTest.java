/*
 * Reads the home feed from a ForumServer started from the forum data file and checks a second set
 * of modules. Topic, task, grid and article modules must show their texts, and the pinned module
 * must fold and unfold its items. Each article layout must open the detail screen and mark its
 * item read, and the my-topics entry must ask for a login before opening. Setup builds one
 * MainTabActivity per test and keeps both the activity, whose shadow records the screens it
 * starts, and its feed list, which the module helper scrolls.
 */
package com.gardelix.forum.activity.infoflowmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.MainTabActivity;
import com.gardelix.forum.R;
import com.gardelix.forum.TestApp;
import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.activity.Pai.PaiMyTopicActivity;
import com.gardelix.forum.activity.baiduinfoflowmodule.BaiduInfoFlowDetailActivity;
import com.gardelix.forum.base.module.BaseQfDelegateAdapter;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowListEntity;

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

import common.base.account.manager.UserManager;
import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class FeedModulesCTest {
    private ForumServer server;
    private MainTabActivity home;
    private RecyclerView list;

    @Before public void start() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TestApp.settle();
        list = TestApp.feed(home.getWindow().getDecorView());
    }

    @After public void stop() {
        if (server != null) server.stop();
    }

    /** Scrolls the home feed to the first module of this class and returns its row. */
    private View module(Class<?> cls) throws Exception {
        return TestApp.module(list, cls::isInstance);
    }

    private void assertShows(Class<?> cls, String... shown) throws Exception {
        TestApp.assertShows(module(cls), shown);
    }

    @Test public void homeFeedShowsEachModuleWithItsData() throws Exception {
        assertShows(InfoFlowTopicHeardAdapter.class, "最新话题", "我的话题", "本周话题排行");
        assertShows(InfoFlowTopicRankAdapter.class, "#城市夜跑#", "#每周三晚上江边集合");
        assertShows(InfoFlowTopicRecommendAdapter.class, "推荐话题", "#晒晒年夜饭#", "家家户户的团圆菜", "#我家的猫#");
        assertShows(TextTopicAdapter.class, "热门话题", "#周末去哪儿#", "#身边的好店#");
        assertShows(InfoFlowTasksAdapter.class, "每日任务", "签到领积分", "发一条动态", "邀请好友");
        assertShows(InfoFlowTextGridAdapter.class, "便民电话", "燃气报修", "24小时服务", "公交查询");
        assertShows(LeftPictureAdapter.class, "城北菜市场改造后重新开业", "城市日报");
        assertShows(InfoFlowThreeImageAdapter.class, "周末市集：手作与老味道", "生活周刊");
    }

    @Test public void pinnedItemsFoldAndUnfold() throws Exception {
        // The pinned module's holder has its own delegate adapter with one child adapter per item
        // it currently shows.
        InfoFlowStickTopAdapter.StickTopViewHolder pinned = (InfoFlowStickTopAdapter.StickTopViewHolder) list.getChildViewHolder(module(InfoFlowStickTopAdapter.class));
        assertShows(InfoFlowStickTopAdapter.class, "查看更多");
        assertEquals(3, pinned.getDelegateAdapter().getAdapters().size()); // 4 pinned items, 3 shown folded
        // The first tap unfolds to all four items and changes the label to the collapse text; the
        // second tap folds the list back to three.
        pinned.moreContainer.performClick();
        assertEquals(4, pinned.getDelegateAdapter().getAdapters().size());
        assertEquals("收起", pinned.moreText.getText().toString());
        pinned.moreContainer.performClick();
        assertEquals(3, pinned.getDelegateAdapter().getAdapters().size());
        // After folding again, the third child is still the same pinned item, so folding keeps the
        // original order.
        assertEquals("置顶：便民电话汇总", ((LeftPictureAdapter) pinned.getDelegateAdapter().getAdapters().get(2)).getTrackItem().getTitle());
    }

    /** Each article layout (no image 111, one image 112, three images 113) opens its detail page and reads as read. */
    @Test public void contentItemOpensItsDetailAndReadsAsRead() throws Exception {
        // The layouts are in article order: index i matches the article whose url ends in 10
        // followed by i + 1, that is 101, 102 and 103.
        Class<?>[] layouts = {InfoFlowNoImageAdapter.class, InfoFlowOneImageAdapter.class, InfoFlowThreeImageAdapter.class};
        for (int i = 0; i < layouts.length; i++) {
            // The adapter is found by type rather than through its row, so its tracked entity can
            // be checked both before and after the tap.
            QfModuleAdapter<?, ?> item = (QfModuleAdapter<?, ?>) ((BaseQfDelegateAdapter) list.getAdapter()).findAdaptersByType(layouts[i]).get(0);
            assertFalse(((InfoFlowListEntity) item.getTrackItem()).getHasRead());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the fast-tap guard
            // module scrolls the row into view, and the whole row is tapped.
            module(layouts[i]).performClick();
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(BaiduInfoFlowDetailActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("https://content.example/article/10" + (i + 1), opened.getStringExtra("url"));
            // The same entity object now reports read, so the flag is set on the item in place.
            assertTrue(((InfoFlowListEntity) item.getTrackItem()).getHasRead());
        }
    }

    @Test public void myTopicsNeedALogin() throws Exception {
        // Logs out first so that the tap takes the logged-out branch and opens LoginActivity.
        UserManager.getInstance().logout();
        module(InfoFlowTopicHeardAdapter.class).findViewById(R.id.rel_mytopic).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        UserManager.getInstance().login(5, "tester", "");
        // Once logged in, the same entry opens PaiMyTopicActivity.
        module(InfoFlowTopicHeardAdapter.class).findViewById(R.id.rel_mytopic).performClick();
        assertEquals(PaiMyTopicActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
