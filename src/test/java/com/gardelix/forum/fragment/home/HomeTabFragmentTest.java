package com.gardelix.forum.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gardelix.forum.MainTabActivity;
import com.gardelix.forum.R;
import com.gardelix.forum.TestApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import common.base.account.manager.UserManager;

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

import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h10000dp")
public class HomeTabFragmentTest {
    private static final File DATA = new File("stubs/server/forum-data.json");
    private ForumServer server;

    @After public void stop() {
        UserManager.getInstance().logout();
        if (server != null) server.stop();
    }

    private MainTabActivity open(int tab) throws Exception {
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class, new Intent().putExtra("tab", tab)).setup().get();
        TestApp.settle();
        return home;
    }

    private static void assertShows(MainTabActivity home, String... shown) {
        TestApp.assertShows(home.getWindow().getDecorView(), shown);
    }

    private static List<View> byId(View view, int id, List<View> found) {
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) byId(((ViewGroup) view).getChildAt(i), id, found);
        return found;
    }

    @Test public void topicsTabShowsTopicModulesAndCards() throws Exception {
        server = TestApp.server(DATA);
        assertShows(open(HomeTabFragment.TAB_TOPIC), "Topic picks", "Sunset over the harbour tonight", "Fresh bread from the corner bakery", "Topic posts", "Anya");
    }

    @Test public void paiTabShowsHotTopicsVideosAndTheFirstTopic() throws Exception {
        server = TestApp.server(DATA);
        assertShows(open(HomeTabFragment.TAB_PAI), "Hot today", "Evening light", "Town life", "Short videos", "Hot in Evening light",
                "Lantern festival at the lake", "First snow on the hills");
    }

    @Test public void aTopicWithoutPostsShowsNoData() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonArray("pai_topics").get(0).getAsJsonObject().add("pai_ids", new com.google.gson.JsonArray());
        server = TestApp.server(data.toString());
        assertShows(open(HomeTabFragment.TAB_PAI), "No posts in this topic yet");
    }

    @Test public void videoLikeGoesToTheServerAndShowsOnTheNextRead() throws Exception {
        server = TestApp.server(DATA);
        UserManager.getInstance().login(7, "Tester", "");
        MainTabActivity home = open(HomeTabFragment.TAB_PAI);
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
        assertTrue(videos, videos.contains("\"is_liked\":1,") && videos.contains("\"like_num\":13"));
    }

    @Test public void discoverTabShowsEntriesAndReportsAClick() throws Exception {
        server = TestApp.server(DATA);
        MainTabActivity home = open(HomeTabFragment.TAB_DISCOVER);
        assertShows(home, "Bus times", "Library", "Lost and found");
        byId(home.getWindow().getDecorView(), R.id.linearlayout, new ArrayList<>()).stream()
                .filter(v -> "Bus times".contentEquals(((TextView) v.findViewById(R.id.text)).getText())).findFirst().get().performClick();
        TestApp.settle();
        assertTrue(read("discover/list").contains("\"statistic_2\":1"));
        assertTrue(read("discover/statistic?id=99&type=2").contains("\"ret\":1"));
    }

    @Test public void infoTabShowsColumnsAdsInfoFlowSpecialTopicAndActivities() throws Exception {
        server = TestApp.server(DATA);
        MainTabActivity home = open(HomeTabFragment.TAB_INFO);
        assertShows(home, "Local news", "Jobs", "Road works on Main Street this week", "Ten cafes worth the walk",
                "Flood season: what to prepare", "Kite day on the meadow", "Night market tour");
        ViewPager ads = (ViewPager) byId(home.getWindow().getDecorView(), R.id.image_ad, new ArrayList<>()).get(0).getParent().getParent();
        assertEquals(2, ads.getAdapter().getCount());
    }

    @Test public void infoFlowTopRowIsShownAboveTheItems() throws Exception {
        server = TestApp.server(DATA);
        MainTabActivity home = open(HomeTabFragment.TAB_INFO);
        assertEquals(1, byId(home.getWindow().getDecorView(), R.id.home_viewpager, new ArrayList<>()).size());
        assertShows(home, "Road works on Main Street this week", "Ten cafes worth the walk");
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

    private String read(String path) throws Exception {
        try (java.io.InputStream in = new URL(server.url() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
