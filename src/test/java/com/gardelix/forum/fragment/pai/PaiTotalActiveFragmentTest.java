/*
 * Tests the Pai total-activity ranking against the stub forum server. Two tests host
 * PaiTotalActiveFragment alone in a bare FragmentActivity and read its adapter, list and page
 * counter directly. They drive paging through the fragment's handler message and follow state
 * through an event posted on the app bus. The third test opens the main activity on the Pai tab,
 * follows a user and opens that user's page. The After method logs out and stops the server.
 */
package com.gardelix.forum.fragment.pai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.gardelix.forum.MainTabActivity;
import com.gardelix.forum.MyApplication;
import com.gardelix.forum.TestApp;
import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.activity.My.PersonHomeActivity;
import com.gardelix.forum.fragment.home.HomeTabFragment;

import common.base.account.manager.UserManager;

import java.io.File;
import java.util.List;

import lib.forum.core.event.ActiveChangeEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class PaiTotalActiveFragmentTest {
    private ForumServer server;

    @After public void stopServer() {
        UserManager.getInstance().logout();
        if (server != null) server.stop();
    }

    /**
     * Builds the main activity on the Pai tab and settles, so the ranking has loaded before the
     * activity is returned.
     */
    private static MainTabActivity openPaiTab() throws Exception {
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class, new Intent().putExtra("tab", HomeTabFragment.TAB_PAI)).setup().get();
        TestApp.settle();
        return home;
    }

    @Test public void ranksTheServersUsersByActivityPageByPage() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PaiTotalActiveFragment fragment = new PaiTotalActiveFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestApp.settle();
        // The first page of the stub data fills eleven rows.
        assertEquals(11, fragment.adapter.getItemCount());
        List<String> first = TestApp.texts(fragment.recyclerView.getChildAt(0));
        // A row reads rank, name, activity count and follow label, in that order.
        assertEquals(List.of("1", "Ben", "7 activity", "Follow"), first);
        // Sending the load-page message directly fetches the next page without scrolling the list.
        fragment.handler.sendEmptyMessage(PaiTotalActiveFragment.MSG_LOAD_PAGE);
        TestApp.settle();
        assertEquals(13, fragment.adapter.getItemCount());
        // Two more rows arrive, and the counter reads 3 after two pages have loaded.
        assertEquals(3, fragment.page);
        // Posting an ActiveChangeEvent on the bus updates the matching row, here the fifth, to
        // Followed.
        MyApplication.getBus().post(new ActiveChangeEvent(true, 11, 1));
        TestApp.settle();
        assertEquals(List.of("5", "Lina", "1 activity", "Followed"), TestApp.texts(fragment.recyclerView.getChildAt(4)));
    }

    @Test public void leavingBeforeTheRankingArrivesIsSafe() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PaiTotalActiveFragment fragment = new PaiTotalActiveFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Removing the fragment at once means the first page's answer comes back after the
        // fragment has left its host.
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow(); // the first page is still on its way
        TestApp.settle();
        // The counter stays at 1, because the late page did not advance it.
        assertEquals(1, fragment.page);
    }

    /**
     * A very tall screen lays out every row, so Ben's row can be found by its text.
     */
    @Config(qualifiers = "w400dp-h10000dp")
    @Test public void aRowOpensTheUsersPageAndFollowFollowsOnTheServerAfterLogin() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        MainTabActivity home = openPaiTab();
        View ben = TestApp.tappable(home.getWindow().getDecorView(), "Ben");
        assertEquals(List.of("1", "Ben", "7 activity", "Follow"), TestApp.texts(ben));
        // While the user is logged out, Follow starts LoginActivity instead.
        TestApp.tappable(ben, "Follow").performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        UserManager.getInstance().login(1, "Mira Holt", "");
        TestApp.tappable(ben, "Follow").performClick();
        TestApp.settle();
        // Looks the row up again from the window before reading its texts.
        assertEquals(List.of("1", "Ben", "7 activity", "Followed"), TestApp.texts(TestApp.tappable(home.getWindow().getDecorView(), "Ben")));

        // A fresh activity reloads from the server, so Followed here shows the follow was stored
        // there.
        home = openPaiTab(); // the server keeps it
        ben = TestApp.tappable(home.getWindow().getDecorView(), "Ben");
        assertEquals(List.of("1", "Ben", "7 activity", "Followed"), TestApp.texts(ben));
        ben.performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonHomeActivity.class.getName(), page.getComponent().getClassName());
        // Opening the started intent shows Ben's page, which also reports him as followed.
        Activity person = TestApp.open(page);
        TestApp.assertShows(person.getWindow().getDecorView(), "Ben", "Followed");
    }
}
