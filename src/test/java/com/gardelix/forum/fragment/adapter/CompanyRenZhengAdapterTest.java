package com.gardelix.forum.fragment.adapter;

import static org.junit.Assert.assertTrue;

import com.gardelix.forum.MainTabActivity;
import com.gardelix.forum.TestApp;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ForumServer;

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
        List<String> texts = TestApp.texts(home);
        for (String shown : new String[]{"Riverside Books Ltd.", "Scope:", "Books", "Stationery", "Registered address:", "12 River Road"}) {
            assertTrue(shown + " in " + texts, texts.stream().anyMatch(t -> t.contains(shown)));
        }
    }
}
