/*
 * Robolectric tests for the screen listing hot posts by period, against a stub server. Each test
 * starts the activity with or without a TYPE extra and settles. names reads the list back as
 * nicknames pulled from each item's info flow data. The tests switch the period from the title
 * popup and reach the screen from the home feed's hot module. They also like a cell logged out and
 * logged in and confirm the like on the server, open a photo post's detail, and tap and long-press
 * publish. Teardown stops the server and logs out of the UserManager singleton.
 */
package com.gardelix.forum.activity.Pai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardelix.forum.MainTabActivity;
import com.gardelix.forum.R;
import com.gardelix.forum.TestApp;
import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.activity.infoflowmodule.InfoFlowPaiHotAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity;
import com.gardelix.forum.base.module.BaseQfDelegateAdapter;
import com.gardelix.forum.fragment.pai.adapter.PaiDetailVideoAdapter;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import common.base.account.manager.UserManager;
import common.base.network.ApiClient;
import common.base.util.prefs.PreferenceHelper;
import lib.forum.app.api.LikeApi;
import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class Pai_WeekorMonthHotWithChooseActivityTest {

    private ForumServer server;

    @After public void stopServer() {
        if (server != null) server.stop();
        UserManager.getInstance().logout();
    }

    /**
     * Each adapter item's raw data is converted to InfoFlowPaiEntity by BaseQfDelegateAdapter, and
     * the nicknames are joined with single spaces in adapter order, the trailing space trimmed.
     * Asserts therefore check order as well as content; an empty list gives an empty string.
     */
    private static String names(Pai_WeekorMonthHotWithChooseActivity activity) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < activity.adapter.getItemCount(); i++) {
            names.append(BaseQfDelegateAdapter.getInfoFlowEntity(activity.adapter.getItem(i).getData(), InfoFlowPaiEntity.class).getNickname()).append(' ');
        }
        return names.toString().trim();
    }

    /**
     * TYPE 0 lists three posts. Choosing tv_first in the title popup sets the title to TITLES[1]
     * and reloads the list with six posts, in a different order.
     */
    @Test public void hotPostsByPeriodFromTheTitlePopup() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        Pai_WeekorMonthHotWithChooseActivity activity = Robolectric.buildActivity(Pai_WeekorMonthHotWithChooseActivity.class,
                new Intent().putExtra(Pai_WeekorMonthHotWithChooseActivity.TYPE, 0)).setup().get();
        TestApp.settle();
        assertEquals("Sofia Ravi Lina", names(activity));

        activity.tv_name.performClick();
        // The popup is read as the latest popup window recorded on the application's shadow, the
        // one the title tap just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) popup.getContentView().findViewById(R.id.tv_first)).performClick();
        TestApp.settle();
        assertEquals(Pai_WeekorMonthHotWithChooseActivity.TITLES[1], activity.tv_name.getText().toString());
        assertEquals("Marco Sofia Ravi Lina Yuki Tomas", names(activity));
    }

    /**
     * The home screen's feed is searched for the module bound by InfoFlowPaiHotAdapter, and its
     * link with that label is tapped. The screen this starts already shows TITLES[1] and the same
     * six names the popup choice gave.
     */
    @Test public void theFeedsHotLinkOpensItsPeriod() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TestApp.settle();
        View hot = TestApp.module(TestApp.feed(home.getWindow().getDecorView()), InfoFlowPaiHotAdapter.class::isInstance);
        TestApp.tappable(hot, "本周热门").performClick();
        Pai_WeekorMonthHotWithChooseActivity activity = (Pai_WeekorMonthHotWithChooseActivity) TestApp.open(shadowOf(home).getNextStartedActivity());
        assertEquals(Pai_WeekorMonthHotWithChooseActivity.TITLES[1], activity.tv_name.getText().toString());
        assertEquals("Marco Sofia Ravi Lina Yuki Tomas", names(activity));
    }

    /**
     * Goes through getRecycleView on the activity's list wrapper. The position must already have a
     * view holder, or there is no itemView to return.
     */
    private static View cell(Pai_WeekorMonthHotWithChooseActivity activity, int position) {
        return activity.recyclerView.getRecycleView().findViewHolderForAdapterPosition(position).itemView;
    }

    /** A hot cell's like as the Topics and Pai tabs show it: the app's main colour once liked. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test public void likeAsksForLoginThenLikesAsTheTabsShowAndTheServerKeepsIt() throws Exception {
        // Native graphics mode is set for this test, where the like icon's colour is compared with
        // the app's primary colour.
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        Pai_WeekorMonthHotWithChooseActivity activity = Robolectric.buildActivity(Pai_WeekorMonthHotWithChooseActivity.class,
                new Intent().putExtra(Pai_WeekorMonthHotWithChooseActivity.TYPE, 0)).setup().get();
        TestApp.settle();
        // Logged out, Like starts LoginActivity and the icon does not turn to the primary colour.
        TestApp.tappable(cell(activity, 0), "Like").performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        int main = activity.getColor(R.color.color_primary);
        assertNotEquals(main, TestApp.colourOf(cell(activity, 0).findViewById(R.id.imv_zan)));

        // After login the like goes through. idleFor advances the main looper two seconds so
        // delayed work runs before settle. notifyItemChanged rebinds row 0, so count 26 and the
        // primary colour must come from the bound data rather than a passing view change.
        UserManager.getInstance().login(7, "Kim", "");
        TestApp.tappable(cell(activity, 0), "Like").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestApp.settle();
        activity.adapter.notifyItemChanged(0); // bound again, as after scrolling away and back
        TestApp.settle();
        assertEquals("26", ((TextView) cell(activity, 0).findViewById(R.id.tv_zan_num)).getText().toString());
        assertEquals(main, TestApp.colourOf(cell(activity, 0).findViewById(R.id.imv_zan)));
        // The hot feed is fetched again straight from LikeApi with a synchronous execute call. Its
        // first item must show is_liked 1 and 26 likes, proving the server stored the like.
        InfoFlowPaiEntity kept = BaseQfDelegateAdapter.getInfoFlowEntity(ApiClient.getInstance().create(LikeApi.class)
                .getHotFeed(1, 0).execute().body().getData().getFeed().get(0).getData(), InfoFlowPaiEntity.class);
        assertEquals(1, kept.getIs_liked());
        assertEquals(26, kept.getLike_num());
    }

    /**
     * The preference for the video scroll hint is stored false before the screens open. The
     * TYPE_WEEK list's first cell opens the detail for post 102.
     */
    @Test public void aPhotoPostOpensWithItsTextPicturesAndActionsWithoutThePlayer() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        UserManager.getInstance().login(7, "Kim", "");
        PreferenceHelper.getInstance().putBoolean("show_video_scroll_hint", false);
        Pai_WeekorMonthHotWithChooseActivity hot = Robolectric.buildActivity(Pai_WeekorMonthHotWithChooseActivity.class,
                new Intent().putExtra(Pai_WeekorMonthHotWithChooseActivity.TYPE, Pai_WeekorMonthHotWithChooseActivity.TYPE_WEEK)).setup().get();
        TestApp.settle();
        cell(hot, 0).performClick(); // Marco's photo post
        // visible() attaches the detail's window, so the isShown checks on reply and share can
        // pass. The video view must be gone with no media player, the two pictures present, and a
        // like raises the count to 41.
        PaiDetailActivity detail = Robolectric.buildActivity(PaiDetailActivity.class, shadowOf(hot).getNextStartedActivity()).setup().visible().get();
        TestApp.settle();
        assertEquals(102, detail.fragment.adapter.getItem(0).getId());
        PaiDetailVideoAdapter.VideoViewHolder page = (PaiDetailVideoAdapter.VideoViewHolder) detail.fragment.recyclerView.findViewHolderForLayoutPosition(0);
        assertEquals("Our street market on Saturday", page.contentText.getText().toString());
        assertEquals(2, page.picturesLayout.getChildCount());
        assertEquals(View.GONE, page.videoView.getVisibility());
        assertNull(page.videoView.getMediaPlayer());
        assertTrue(page.replyButton.isShown() && page.shareButton.isShown());
        page.likeButton.performClick();
        TestApp.settle();
        assertEquals("41", page.likeText.getText().toString());
    }

    /**
     * Built without extras. Publish starts LoginActivity while logged out and PaiPublishActivity
     * once logged in.
     */
    @Test public void publishAsksForLoginFirst() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        Pai_WeekorMonthHotWithChooseActivity activity = Robolectric.buildActivity(Pai_WeekorMonthHotWithChooseActivity.class).setup().get();
        TestApp.settle();
        activity.rl_pai.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        UserManager.getInstance().login(7, "Kim", "");
        activity.rl_pai.performClick();
        assertEquals(PaiPublishActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A press is held by sending DOWN, advancing the main looper a second, and then sending UP at
     * 1000 ms. Exactly one activity must start, carrying long_click_publish_text true; the null
     * second lookup shows the release did not also open the normal publisher.
     */
    @Test public void aLongPressOnPublishOpensOnlyTheTextPublisher() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        UserManager.getInstance().login(7, "Kim", "");
        Pai_WeekorMonthHotWithChooseActivity activity = Robolectric.buildActivity(Pai_WeekorMonthHotWithChooseActivity.class).setup().get();
        TestApp.settle();
        activity.rl_pai.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.rl_pai.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("long_click_publish_text", false));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
