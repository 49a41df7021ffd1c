/*
 * Drives the Pai tab's meet-people card deck inside the real main activity, against a stub forum
 * server loaded from a JSON file. openMeetPeople builds the activity on the Pai tab, scrolls the
 * tab to its end and finds the deck's view by walking the fragment tree. topCard reads the name on
 * the top card, and take presses a button and then lets the queued work finish. Each test starts
 * the server and logs in where it needs to; the After method logs out and stops the server, so
 * neither the login nor the server carries into the next test.
 */
package com.gardelix.forum.fragment.pai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.gardelix.forum.MainTabActivity;
import com.gardelix.forum.R;
import com.gardelix.forum.TestApp;
import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.fragment.home.HomeTabFragment;
import com.gardelix.forum.wedgit.DragCardsView;

import common.base.account.manager.UserManager;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.ForumServer;

/**
 * A fixed phone-sized screen keeps the scroll-to-end and the visibility checks repeatable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PaiFriendMeetFragmentTest {
    private ForumServer server;

    @After public void stopServer() {
        UserManager.getInstance().logout();
        if (server != null) server.stop();
    }

    /** The launcher's Pai tab's meet people section, on a phone with the tab scrolled to its end: like and pass show. */
    private static View openMeetPeople() throws Exception {
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class, new Intent().putExtra("tab", HomeTabFragment.TAB_PAI)).setup().get();
        TestApp.settle();
        // The tab's first child is cast to a NestedScrollView. Scrolling by its content's full
        // height reaches the bottom, because NestedScrollView clamps scrollTo to its scroll range.
        NestedScrollView tab = (NestedScrollView) ((ViewGroup) home.findViewById(R.id.fl_tab)).getChildAt(0);
        tab.scrollTo(0, tab.getChildAt(0).getHeight());
        TestApp.settle();
        View meet = meet(home.getSupportFragmentManager());
        // getGlobalVisibleRect returns false for a button that is off screen, so this fails early
        // if the scroll did not bring like and pass into view.
        for (int button : new int[] {R.id.btn_like, R.id.btn_dislike}) assertTrue(meet.findViewById(button).getGlobalVisibleRect(new Rect()));
        return meet;
    }

    /**
     * Searches the fragment tree depth first. A PaiFriendMeetFragment answers with its view, and
     * any other fragment has its child manager searched; the first non-null view wins, and null
     * means none was found.
     */
    private static View meet(FragmentManager fragments) {
        for (Fragment f : fragments.getFragments()) {
            View found = f instanceof PaiFriendMeetFragment ? f.getView() : meet(f.getChildFragmentManager());
            if (found != null) return found;
        }
        return null;
    }

    private static String topCard(View meet) {
        // Reads the name label on the deck's current top card.
        return ((TextView) ((DragCardsView) meet.findViewById(R.id.dragCardsView)).getTopCard().findViewById(R.id.tv_name)).getText().toString();
    }

    private static void take(View meet, int button) throws Exception {
        meet.findViewById(button).performClick();
        // Settling after each click lets the queued work the click started, such as the server
        // call, finish before the next read.
        TestApp.settle();
    }

    @Test public void aLikeOfTheTopCardGoesToTheServerWhichKeepsItAndAPassSendsNothing() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        UserManager.getInstance().login(1, "Mira Holt", "");
        View meet = openMeetPeople();
        DragCardsView cards = meet.findViewById(R.id.dragCardsView);
        // The stub data gives user 1 four cards.
        assertEquals(4, cards.getChildCount());
        String liked = topCard(meet);
        take(meet, R.id.btn_like);
        String passed = topCard(meet);
        take(meet, R.id.btn_dislike);
        take(meet, R.id.btn_like);
        take(meet, R.id.btn_like);
        // Like, pass, like, like empties the four cards, so the summary appears and counts three
        // likes.
        assertEquals(View.VISIBLE, meet.findViewById(R.id.rl_time).getVisibility());
        assertEquals(meet.getContext().getString(R.string.pai_friend_meet_liked, 3), ((TextView) meet.findViewById(R.id.tv_time)).getText().toString());
        take(meet, R.id.btn_again);
        // Pressing again clears the deck.
        assertEquals(0, cards.getChildCount());
        // No toast means the server accepted every like in this round.
        assertEquals(0, ShadowToast.shownToastCount());

        meet = openMeetPeople(); // the same people again: the first like is kept, the pass sent nothing
        assertEquals(liked, topCard(meet));
        take(meet, R.id.btn_like);
        // Liking someone the server already holds as liked shows a toast and is not counted, yet
        // the card still leaves the deck, as the next check shows.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("already liked", ShadowToast.getTextOfLatestToast());
        assertEquals(passed, topCard(meet));
        take(meet, R.id.btn_like);
        take(meet, R.id.btn_dislike);
        take(meet, R.id.btn_dislike);
        assertEquals(1, ShadowToast.shownToastCount());
        // The second round traced: card one is already liked (toast, not counted), card two is
        // liked for the first time (counted), and cards three and four are passed, so the summary
        // reads one.
        assertEquals(meet.getContext().getString(R.string.pai_friend_meet_liked, 1), ((TextView) meet.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test public void aLikeLoggedOutAsksForLoginAndKeepsTheCard() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        View meet = openMeetPeople();
        String top = topCard(meet);
        take(meet, R.id.btn_like);
        assertEquals(LoginActivity.class.getName(), shadowOf((android.app.Activity) meet.getContext()).getNextStartedActivity().getComponent().getClassName());
        // Without a login the like starts LoginActivity and leaves the same card on top, with no
        // toast.
        assertEquals(top, topCard(meet));
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
