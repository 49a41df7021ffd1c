/*
 * Robolectric tests for a user's home page, served by a stub forum server loaded from JSON. open
 * starts the page with a uid extra and settles before returning. Tests then read all texts in the
 * window, the album, the tag and badge views, and the posts fragment. The follow test passes
 * through the login screen and back, and reopens the page to check what the server kept. Teardown
 * stops the server and logs out, because login lives in the UserManager singleton and would
 * otherwise carry into the next test.
 */
package com.gardelix.forum.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;

import com.gardelix.forum.R;
import com.gardelix.forum.TestApp;
import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.fragment.person.DynamicFragment;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import common.base.account.manager.UserManager;
import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class PersonHomeActivityTest {

    private ForumServer server;

    @After public void stop() {
        if (server != null) server.stop();
        UserManager.getInstance().logout();
    }

    /**
     * The uid is passed as a string extra. settle runs before returning, so callers assert on the
     * loaded page.
     */
    private static PersonHomeActivity open(String uid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonHomeActivity.class).putExtra("uid", uid);
        PersonHomeActivity activity = Robolectric.buildActivity(PersonHomeActivity.class, intent).setup().get();
        TestApp.settle();
        return activity;
    }

    /**
     * User 1 shows a name, a bio and the count 12, three album pictures, two tags in the level
     * layout and one badge icon. The first page of posts holds twenty entries.
     */
    @Test public void aUserPageThroughTheServer() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        PersonHomeActivity page = open("1");
        List<String> texts = TestApp.texts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Mira Holt") && texts.contains("Trail runner and bread baker.") && texts.contains("12"));
        assertEquals(3, page.album.size());
        TestApp.assertShows(page.findViewById(R.id.userlevel_layout), "Lv.5", "Moderator"); // the user's tags
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.fl_layer_icons)).getChildCount()); // and badge

        DynamicFragment posts = page.dynamicFragment;
        assertEquals(20, posts.dynamicList.size());
        assertEquals("Morning run along the river", posts.dynamicList.get(0).getContent());
        assertEquals("19", posts.dynamicList.get(1).getDate_day());
        assertEquals("", posts.dynamicList.get(2).getDate_day()); // same day as the post before it
        // The fragment's load-more listener is read by reflection from the ListView's private
        // mOnScrollListener field. Its lastVisiblePosition is then set to the adapter count, so an
        // idle scroll state reads as reaching the footer.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(posts.lv_dynamics, "mOnScrollListener");
        ((DynamicFragment.LoadMoreScrollListener) scroll).lastVisiblePosition = posts.adapter.getCount(); // the footer row
        scroll.onScrollStateChanged(posts.lv_dynamics, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestApp.settle();
        // The second page adds two posts, 20 + 2 = 22, the last being the market stall post, and
        // hasMore turns false.
        assertEquals(22, posts.dynamicList.size());
        assertEquals("Market stall this weekend", posts.dynamicList.get(21).getContent());
        assertFalse(posts.hasMore);

        // An unknown uid puts the error text naming that uid on the page.
        PersonHomeActivity nobody = open("99");
        assertTrue(TestApp.texts(nobody.getWindow().getDecorView()).contains("no such user: 99"));
    }

    /**
     * Without login, follow starts LoginActivity. A newly opened page still shows the follow
     * label, so nothing was stored.
     */
    @Test public void followAsksToSignInFirstAndThenGoesOn() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        PersonHomeActivity page = open("1");
        page.btnFollow.performClick();
        TestApp.settle();
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(page.getString(R.string.person_follow), open("1").btnFollow.getText().toString()); // nothing was stored

        // The login screen is built from the intent the page started. Empty fields give the
        // login_empty toast. A wrong password shows the server's message and leaves the user
        // logged out with the screen open. The right password finishes the screen and sets uid 2
        // and the user name.
        LoginActivity signIn = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        EditText name = signIn.findViewById(R.id.et_username), password = signIn.findViewById(R.id.et_password);
        signIn.findViewById(R.id.btn_login).performClick();
        assertEquals(signIn.getString(R.string.login_empty), ShadowToast.getTextOfLatestToast());
        name.setText("Jonas Berg");
        password.setText("river-run");
        signIn.findViewById(R.id.btn_login).performClick();
        TestApp.settle();
        assertEquals("wrong user name or password", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLogin() || signIn.isFinishing());
        password.setText("harbour-9");
        signIn.findViewById(R.id.btn_login).performClick();
        TestApp.settle();
        assertTrue(signIn.isFinishing());
        assertEquals(2, UserManager.getInstance().getUid());
        assertEquals("Jonas Berg", UserManager.getInstance().getUserName());

        // The same page object is reused after login. Following switches its label to followed,
        // and a reopened page shows followed and a count of 13, one more than the 12 seen before.
        page.btnFollow.performClick(); // back on the page, the follow goes through
        TestApp.settle();
        assertEquals(page.getString(R.string.person_followed), page.btnFollow.getText().toString());
        PersonHomeActivity again = open("1"); // the next read keeps the follow
        assertEquals(page.getString(R.string.person_followed), again.btnFollow.getText().toString());
        assertTrue(TestApp.texts(again.getWindow().getDecorView()).contains("13"));
    }
}
