/*
 * MainTabActivity is opened on one home tab against a ForumServer loaded from the shared JSON
 * data, which is sometimes edited in memory first. The tests check what the tab's views show, what
 * a tap starts and what the server holds afterwards. open() builds the activity and settles, and
 * byId and listOf walk the view tree depth first, because the tabs nest lists inside scroll views.
 * Tests that change server state read it back through read(). The After method logs out and stops
 * the server, so no login or server carries over into the next test.
 */
package com.gardelix.forum.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.gardelix.forum.MainTabActivity;
import com.gardelix.forum.fragment.adapter.HomePaiDelegateAdapter;
import com.gardelix.forum.fragment.adapter.HomeTopicAdapter;
import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.R;
import com.gardelix.forum.TestApp;
import com.gardelix.forum.activity.Pai.PaiDetailActivity;
import com.gardelix.forum.activity.Pai.PaiTagActivity;
import com.gardelix.forum.activity.WebviewActivity;
import com.gardelix.forum.fragment.adapter.DiscoverFragmentAdapter;
import com.gardelix.forum.fragment.adapter.Pai_Tag_NewFragmentDelegateAdapter;
import com.gardelix.forum.fragment.pai.adapter.PaiLastedDynamicAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import common.base.account.manager.UserManager;
import common.base.util.prefs.PreferenceHelper;
import common.forum.core.module.pai.item.PaiDynamicItem;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h10000dp")
public class HomeTabFragmentTest {
    /**
     * The path is relative to the working directory the tests run in.
     */
    private static final File DATA = new File("stubs/server/forum-data.json");
    /**
     * Most tests set this once. The paging test stops it and replaces it with a new server on the
     * same port partway through.
     */
    private ForumServer server;

    @After public void stop() {
        // Some tests log in as user 7, so the logout keeps later tests in a logged-out state.
        UserManager.getInstance().logout();
        if (server != null) server.stop();
    }

    private MainTabActivity open(int tab) throws Exception {
        // The "tab" extra is one of HomeTabFragment's TAB_ constants, or 1 for the forum tab.
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class, new Intent().putExtra("tab", tab)).setup().get();
        TestApp.settle();
        return home;
    }

    private static void assertShows(MainTabActivity home, String... shown) {
        TestApp.assertShows(home.getWindow().getDecorView(), shown);
    }

    /**
     * Every match goes into the given list, including the starting view. The same list is
     * returned, so callers can pass a new ArrayList and use the result directly.
     */
    private static List<View> byId(View view, int id, List<View> found) {
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) byId(((ViewGroup) view).getChildAt(i), id, found);
        return found;
    }

    /**
     * Returns the first match in depth-first order, or null when there is none. The search does
     * not go inside a RecyclerView that already matches.
     */
    private static RecyclerView listOf(View view, Class<?> type) {
        if (view instanceof RecyclerView && type.isInstance(((RecyclerView) view).getAdapter())) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = listOf(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The Pai tab's newest posts: the list's first adapter, above its footer. */
    private static PaiLastedDynamicAdapter newestPosts(RecyclerView list) {
        // The cast relies on the list's adapter being a ConcatAdapter.
        return (PaiLastedDynamicAdapter) ((ConcatAdapter) list.getAdapter()).getAdapters().get(0);
    }

    @Test public void topicsTabShowsTopicModulesAndCards() throws Exception {
        server = TestApp.server(DATA);
        assertShows(open(HomeTabFragment.TAB_TOPIC), "Topic picks", "Sunset over the harbour tonight", "Fresh bread from the corner bakery", "Topic posts", "Anya");
    }

    @Test public void topicsTabShowsAPostWhosePictureComesWithoutASize() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        // The first attachment of the first pai post gets a width and a height of 0, and the tab
        // must still render that post's card.
        JsonObject picture = data.getAsJsonArray("pai_posts").get(0).getAsJsonObject().getAsJsonArray("attaches").get(0).getAsJsonObject();
        picture.addProperty("width", 0); // Lina's post
        picture.addProperty("height", 0);
        server = TestApp.server(data.toString());
        assertShows(open(HomeTabFragment.TAB_TOPIC), "Topic picks", "Topic posts", "Lina");
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test public void topicPostsLikeAsksLoginThenLikesAndTheServerKeepsIt() throws Exception {
        server = TestApp.server(DATA);
        MainTabActivity home = open(HomeTabFragment.TAB_TOPIC);
        // Inside the HomeTopicAdapter list, the first tv_name that reads "Lina" is found and its
        // parent is taken as the card. If there is no such name, get() throws.
        View card = (View) byId(listOf(home.getWindow().getDecorView(), HomeTopicAdapter.class), R.id.tv_name, new ArrayList<>()).stream()
                .filter(v -> "Lina".contentEquals(((TextView) v).getText())).findFirst().get().getParent();
        View like = TestApp.tappable(card, "Like");
        like.performClick();
        // While logged out, a like opens LoginActivity instead, and the like icon keeps a colour
        // other than the primary colour.
        assertEquals(LoginActivity.class.getName(), TestApp.target(shadowOf(home).getNextStartedActivity()));
        int main = home.getColor(R.color.color_primary);
        assertNotEquals(main, TestApp.colourOf(card.findViewById(R.id.imv_zan)));

        UserManager.getInstance().login(7, "Tester", "");
        like.performClick();
        // idleFor moves the main looper's clock forward 2 seconds, so delayed work runs before the
        // settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestApp.settle();
        assertEquals("13", ((TextView) card.findViewById(R.id.tv_zan_num)).getText().toString());
        assertEquals(main, TestApp.colourOf(card.findViewById(R.id.imv_zan)));
        String cards = read("home/topic/list?page=1");
        // In the topic list the count is a quoted string "13", whereas the videos list checked
        // further down holds it as the number 13.
        assertTrue(cards, cards.contains("\"is_liked\":1,\"like_num\":\"13\"")); // Lina's card
    }

    @Test public void paiTabShowsHotTopicsVideosAndTheFirstTopic() throws Exception {
        server = TestApp.server(DATA);
        MainTabActivity home = open(HomeTabFragment.TAB_PAI);
        assertShows(home, "Hot today", "Evening light", "Town life", "Short videos", "Hot in Evening light",
                "Lantern festival at the lake", "First snow on the hills");
        assertShows(home, "Newest posts", "Most active", "Ben", "7 activity", "Meet people", "Lena");
        List<String> latest = new ArrayList<>();
        // The created_at texts are gathered in adapter order, and all 8 must come newest first.
        for (PaiDynamicItem item : newestPosts(listOf(home.getWindow().getDecorView(), ConcatAdapter.class)).getData()) latest.add(item.getEntity().getCreated_at());
        assertEquals(List.of("3 hours ago", "5 hours ago", "12 hours ago", "30 hours ago", "60 hours ago", "100 hours ago", "200 hours ago", "500 hours ago"), latest);
    }

    @Test public void newestPostsMoreHidesThePostOrAllOfItsUsersPosts() throws Exception {
        server = TestApp.server(DATA);
        MainTabActivity home = open(HomeTabFragment.TAB_PAI);
        RecyclerView latest = listOf(home.getWindow().getDecorView(), ConcatAdapter.class);
        String[][] choices = {{"Not interested", "Lina"}, {"Hide this user's posts", "Sofia"}}; // each time the first row's
        for (int choice = 0; choice < choices.length; choice++) {
            String gone = choices[choice][1];
            // ll_below on the first row opens the more dialog. The same row is used in both
            // passes, because the first pass removes the row that was first.
            latest.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_below).performClick();
            ShadowAlertDialog more = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
            // The loop index picks both the expected label and the dialog row that is clicked: row
            // 0 is "Not interested" and row 1 is "Hide this user's posts".
            assertEquals(choices[choice][0], more.getItems()[choice].toString());
            more.clickOnItem(choice);
            TestApp.settle();
            assertFalse(newestPosts(latest).getData().stream().anyMatch(item -> item.getEntity().getNickname().equals(gone)));
        }
        // Six posts remain after the two choices.
        assertEquals(6, newestPosts(latest).getData().size());
        assertEquals("15", PreferenceHelper.getInstance().getString("blacklist", "")); // Sofia, not Lina
    }

    @Test public void paiTabsHotInATagShowsTheTagsPostsAndATapOpensOne() throws Exception {
        server = TestApp.server(DATA);
        MainTabActivity home = open(HomeTabFragment.TAB_PAI);
        RecyclerView hot = listOf(home.getWindow().getDecorView(), Pai_Tag_NewFragmentDelegateAdapter.class);
        assertEquals(3, ((Pai_Tag_NewFragmentDelegateAdapter) hot.getAdapter()).getAdapters().size()); // the tag's posts, the hottest first
        TestApp.assertShows(hot, "Lantern festival at the lake");
        TestApp.tappable(hot, "Lantern festival at the lake").performClick();
        // TestApp.open starts the activity named by the recorded intent, so its own screen can be
        // checked.
        Activity detail = TestApp.open(shadowOf(home).getNextStartedActivity());
        assertEquals(PaiDetailActivity.class, detail.getClass());
        TestApp.assertShows(detail.getWindow().getDecorView(), "Lantern festival at the lake");
    }

    @Test public void paiTabListsEndWithNoMoreAndAFailedPageOffersARetry() throws Exception {
        server = TestApp.server(DATA);
        // The port is saved so that a later server can come back at the address the tab's client
        // already uses.
        int port = new URL(server.url()).getPort();
        server.stop(); // the first pages fail
        MainTabActivity home = open(HomeTabFragment.TAB_PAI);
        RecyclerView latest = listOf(home.getWindow().getDecorView(), ConcatAdapter.class);
        // The list's grandparent is the tab's NestedScrollView. Scrolling it brings the list on
        // screen, so its failed footer is laid out.
        NestedScrollView tab = (NestedScrollView) latest.getParent().getParent();
        tab.scrollTo(0, latest.getTop());
        TestApp.settle();
        TestApp.assertShows(latest, "加载失败，点击重试");
        // A ForumServer built on the saved port lets the retry tap reach a server again.
        server = new ForumServer(port, DATA); // back, where the tab's client asks
        TestApp.tappable(latest, "加载失败，点击重试").performClick();
        TestApp.settle();
        TestApp.assertShows(latest, "3 hours ago"); // the first post, not scrolled past by the footer shown before it
        server.stop(); // the next page fails
        RecyclerView videos = listOf(home.getWindow().getDecorView(), HomePaiDelegateAdapter.class); // a module host's footer
        tab.scrollTo(0, videos.getTop());
        // A large scrollBy goes to the end of the videos list, which asks for the next page while
        // the server is stopped.
        videos.scrollBy(0, 100_000);
        TestApp.settle();
        TestApp.assertShows(videos, "加载失败，点击重试");
        server = new ForumServer(port, DATA);
        TestApp.tappable(videos, "加载失败，点击重试").performClick();
        TestApp.settle();
        // Each list is scrolled to its end twice, in turn, so that both load their last page and
        // then reach the no-more footer.
        for (RecyclerView list : List.of(latest, videos, latest, videos)) {
            list.scrollBy(0, 100_000);
            TestApp.settle();
        }
        TestApp.assertShows(latest, "没有更多了");
        TestApp.assertShows(videos, "没有更多了");
        // After paging to the end, the newest-posts adapter still has exactly 8 items.
        assertEquals(8, newestPosts(latest).getItemCount());
    }

    /**
     * The phone-sized screen puts the later lists below the fold, so each one has to be scrolled
     * to before it shows.
     */
    @Config(qualifiers = "w360dp-h640dp")
    @Test public void paiAndInfoTabsOnAPhoneScrollToEachOfTheirLists() throws Exception {
        server = TestApp.server(DATA);
        scrollsToEachList(HomeTabFragment.TAB_PAI, new String[][] {{"Newest posts", "Morning run by the river"}, {"Meet people", "Lena Ortiz"}});
        scrollsToEachList(HomeTabFragment.TAB_INFO, new String[][] {{"Latest", "Spring market", "Road works on Main Street this week"},
                {"Activities", "Kite day on the meadow", "Sat 10:00", "立即参加", "Family", "32 interested"}});
    }

    /** Opens the tab, scrolls it to each list's title (the first text of each case) and checks what the list shows. */
    private void scrollsToEachList(int tabNumber, String[][] cases) throws Exception {
        MainTabActivity home = open(tabNumber);
        // The first child of fl_tab is the tab's NestedScrollView, and its first child holds the
        // sections, whose titles are TextViews.
        NestedScrollView tab = (NestedScrollView) ((ViewGroup) home.findViewById(R.id.fl_tab)).getChildAt(0);
        ViewGroup sections = (ViewGroup) tab.getChildAt(0);
        for (String[] shown : cases) {
            for (int i = 0; i < sections.getChildCount(); i++) {
                View title = sections.getChildAt(i);
                // No scroll happens when no title matches. When several titles match, the last one
                // wins.
                if (title instanceof TextView && ((TextView) title).getText().toString().equals(shown[0])) tab.scrollTo(0, title.getTop());
            }
            TestApp.settle();
            assertShows(home, shown);
        }
    }

    @Test public void aTopicWithoutPostsShowsNoData() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        // The first topic gets an empty pai_ids array, so it has no posts and shows its empty
        // text.
        data.getAsJsonArray("pai_topics").get(0).getAsJsonObject().add("pai_ids", new com.google.gson.JsonArray());
        server = TestApp.server(data.toString());
        assertShows(open(HomeTabFragment.TAB_PAI), "No posts in this topic yet");
    }

    @Test public void videoLikeGoesToTheServerAndShowsOnTheNextRead() throws Exception {
        server = TestApp.server(DATA);
        // Logging in before the tab opens makes the like go straight to the server instead of to
        // LoginActivity.
        UserManager.getInstance().login(7, "Tester", "");
        MainTabActivity home = open(HomeTabFragment.TAB_PAI);
        // Starting from each "Lina" username, the walk climbs up to the row that sits directly
        // under a RecyclerView. The first such row that has both like views is kept.
        View video = byId(home.getWindow().getDecorView(), R.id.tv_username, new ArrayList<>()).stream()
                .filter(v -> "Lina".contentEquals(((TextView) v).getText()))
                .map(v -> {
                    while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
                    return v;
                })
                .filter(v -> v.findViewById(R.id.ll_like) != null && v.findViewById(R.id.tv_like_num) != null).findFirst().get();
        assertEquals("12", ((TextView) video.findViewById(R.id.tv_like_num)).getText().toString());
        video.findViewById(R.id.ll_like).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestApp.settle();
        assertEquals("13", ((TextView) video.findViewById(R.id.tv_like_num)).getText().toString());
        String videos = read("home/pai/videos?page=1");
        // The server's video list must show the like, with like_num stored as a number.
        assertTrue(videos, videos.contains("\"is_liked\":1,") && videos.contains("\"like_num\":13"));
    }

    @Test public void discoverTabShowsEntriesAndReportsAClick() throws Exception {
        server = TestApp.server(DATA);
        MainTabActivity home = open(HomeTabFragment.TAB_DISCOVER);
        assertShows(home, "Bus times", "Library", "Lost and found");
        // The entry is found by the text child that reads "Bus times", and its linearlayout is
        // clicked.
        byId(home.getWindow().getDecorView(), R.id.linearlayout, new ArrayList<>()).stream()
                .filter(v -> "Bus times".contentEquals(((TextView) v.findViewById(R.id.text)).getText())).findFirst().get().performClick();
        TestApp.settle();
        // The click is checked only through the server's state afterwards: the discover list's
        // statistic_2 field and the statistic endpoint for id 99 with type 2.
        assertTrue(read("discover/list").contains("\"statistic_2\":1"));
        assertTrue(read("discover/statistic?id=99&type=2").contains("\"ret\":1"));
    }

    @Test public void discoverBannerSwipeHoldsOffThePullWhichReloadsTheList() throws Exception {
        server = TestApp.server(DATA);
        MainTabActivity home = open(HomeTabFragment.TAB_DISCOVER);
        View banner = byId(home.getWindow().getDecorView(), R.id.viewpager, new ArrayList<>()).get(0);
        View list = banner;
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        // The arguments of obtain are down time, event time, action, x, y and meta state. Together
        // these events make a leftward drag at y 50, from x 100 to x 20.
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 50, 0)); // the pager takes over the drag
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 15, MotionEvent.ACTION_MOVE, 20, 50, 0));
        // While the pager holds the drag, pull-to-refresh is disabled. It is enabled again once
        // the finger is lifted.
        assertFalse(refresh.isEnabled());
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 20, 50, 0));
        assertTrue(refresh.isEnabled());

        DiscoverFragmentAdapter discover = (DiscoverFragmentAdapter) ((RecyclerView) list).getAdapter();
        int count = discover.getItemCount();
        Object first = discover.items.get(0);
        View services = byId(list, R.id.name, new ArrayList<>()).get(0); // pulled from below the banner
        // The start point is 2 px inside the first row below the banner, measured from the top of
        // the list.
        int top = ((View) services.getParent()).getTop() + services.getTop() + 2;
        // The pull goes from top to top + 1000 in steps of 100 px, 10 ms apart: 11 events in all,
        // a down followed by moves.
        for (int y = top, t = 0; y <= top + 1000; y += 100, t += 10) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, t, y == top ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 100, top + 1000, 0));
        assertTrue(refresh.isRefreshing());
        // the spinner calls the layout's listener when its animation ends, which Robolectric does not draw
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        TestApp.settle();
        assertFalse(refresh.isRefreshing());
        assertEquals(count, discover.getItemCount());
        // The count is the same but the first item is a new object, so the list was rebuilt from a
        // new load.
        assertNotSame(first, discover.items.get(0));
        assertShows(home, "Bus times", "Library");
    }

    @Test public void infoTabShowsColumnsAdsInfoFlowSpecialTopicAndActivities() throws Exception {
        server = TestApp.server(DATA);
        MainTabActivity home = open(HomeTabFragment.TAB_INFO);
        assertShows(home, "Local news", "Jobs", "Road works on Main Street this week", "Ten cafes worth the walk",
                "Flood season: what to prepare", "Kite day on the meadow");
        ((RecyclerView) TestApp.tappable(home.getWindow().getDecorView(), "Kite day on the meadow").getParent()).scrollToPosition(1);
        TestApp.settle();
        assertShows(home, "Night market tour");
        // The ViewPager is the grandparent of an image_ad view, and it holds two ads.
        ViewPager ads = (ViewPager) byId(home.getWindow().getDecorView(), R.id.image_ad, new ArrayList<>()).get(0).getParent().getParent();
        assertEquals(2, ads.getAdapter().getCount());
    }

    @Test public void infoFlowTopRowShowsTheTopAdsWithTheirTitlesAndLinks() throws Exception {
        server = TestApp.server(DATA);
        MainTabActivity home = open(HomeTabFragment.TAB_INFO);
        View decor = home.getWindow().getDecorView();
        List<View> pagers = byId(decor, R.id.home_viewpager, new ArrayList<>());
        assertEquals(1, pagers.size());
        ViewPager ads = (ViewPager) pagers.get(0);
        assertEquals(2, ads.getAdapter().getCount());
        assertEquals(2, byId(decor, R.id.image_ad, new ArrayList<>()).size()); // no second pager of the same ads
        assertShows(home, "Spring market", "Road works on Main Street this week", "Ten cafes worth the walk");
        ads.setCurrentItem(1, false);
        TestApp.settle();
        assertShows(home, "River run");
        ((View) byId(ads, R.id.image_ad, new ArrayList<>()).get(1).getParent()).performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), TestApp.target(link));
        assertTrue(link.getDataString(), link.getDataString().contains("www.example/run"));
    }

    @Test public void infoFlowShowsItsTagsPassesOverAnUnknownRowAndALinkAdOpens() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonArray("home_top_ads").get(1).getAsJsonObject().addProperty("to_id", ""); // a plain link ad
        // A row with show_mode 3 is added, and the other rows must still render around it.
        data.getAsJsonArray("home_info_flow").add(JsonParser.parseString("{\"uqid\": 303, \"show_mode\": 3, \"title\": \"A newer layout\"}"));
        server = TestApp.server(data.toString());
        MainTabActivity home = open(HomeTabFragment.TAB_INFO);
        assertShows(home, "News", "Road works on Main Street this week", "Guide", "Ten cafes worth the walk");
        ViewPager ads = (ViewPager) byId(home.getWindow().getDecorView(), R.id.home_viewpager, new ArrayList<>()).get(0);
        ads.setCurrentItem(1, false);
        TestApp.settle();
        ((View) byId(ads, R.id.image_ad, new ArrayList<>()).get(1).getParent()).performClick();
        // With its to_id empty, the second ad still opens its link.
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().contains("www.example/run"));
    }

    @Test public void paiTopicCardOpensItsTagAndInfoActivityRowOpensItsLink() throws Exception {
        server = TestApp.server(DATA);
        MainTabActivity home = open(HomeTabFragment.TAB_PAI);
        // The tag card shows the tag name between # signs, and the tap passes the tag's id as the
        // string extra "tag_id".
        TestApp.tappable(home.getWindow().getDecorView(), "#Town life#").performClick();
        Intent tag = shadowOf(home).getNextStartedActivity();
        assertEquals(PaiTagActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("2", tag.getStringExtra("tag_id"));

        // Calling open again builds a new activity on the info tab, and the checks that follow use
        // that activity.
        home = open(HomeTabFragment.TAB_INFO);
        TestApp.tappable(home.getWindow().getDecorView(), "Kite day on the meadow").performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), TestApp.target(link));
        assertTrue(link.getDataString(), link.getDataString().contains("www.example/act/501"));
    }

    @Test public void aRefusedPageShowsTheServersTextAndRetry() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        // Adding id 999, which is not in the data, makes the server refuse the page. Its text
        // shows as a toast and the retry footer becomes visible.
        data.getAsJsonArray("pai_topics").get(0).getAsJsonObject().getAsJsonArray("pai_ids").add(999);
        server = TestApp.server(data.toString());
        MainTabActivity home = open(HomeTabFragment.TAB_PAI);
        assertEquals("no such id: 999", ShadowToast.getTextOfLatestToast());
        assertTrue(byId(home.getWindow().getDecorView(), R.id.tv_footer_again, new ArrayList<>()).stream().anyMatch(View::isShown));
    }

    @Test public void specialTopicShowsItsLastItem() throws Exception {
        server = TestApp.server(DATA);
        assertShows(open(HomeTabFragment.TAB_INFO), "Where the barriers go up");
    }

    @Test public void discoverGroupOfTwoEntriesGetsARow() throws Exception {
        server = TestApp.server(DATA);
        assertShows(open(HomeTabFragment.TAB_DISCOVER), "Sports", "Swimming pool", "Tennis courts");
    }

    @Test public void forumTabShowsTheCollectedPlates() throws Exception {
        server = TestApp.server(DATA);
        assertShows(open(1), "My plates", "Riverside chat", "Second-hand", "Pets");
    }

    /**
     * Fetches the raw body of one server path as UTF-8 text, closing the stream afterwards.
     */
    private String read(String path) throws Exception {
        try (java.io.InputStream in = new URL(server.url() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
