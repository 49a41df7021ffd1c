/*
 * MainTabActivity opens on its home feed against a ForumServer, and the test checks that the
 * company certification card shows the name, scope, business items and registered address taken
 * from the server data. The window is made very tall so that the card is laid out without any
 * scrolling.
 */
package com.gardelix.forum.fragment.adapter;


import com.gardelix.forum.MainTabActivity;
import com.gardelix.forum.TestApp;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ForumServer;

/**
 * A RecyclerView only lays out the rows that fit on screen, so the 3000dp height keeps the card
 * among the rows that are created.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class CompanyRenZhengAdapterTest {
    private ForumServer server;

    @After public void stop() {
        if (server != null) server.stop();
    }

    @Test public void homeFeedShowsTheCertificationCardFromTheServer() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TestApp.settle();
        // assertShows is given the whole decor view, so the texts may come from anywhere in the
        // window.
        TestApp.assertShows(home.getWindow().getDecorView(), "Riverside Books Ltd.", "Scope:", "Books", "Stationery", "Registered address:", "12 River Road");
    }
}
