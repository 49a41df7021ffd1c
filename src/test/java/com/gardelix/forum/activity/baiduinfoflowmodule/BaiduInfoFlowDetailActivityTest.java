/*
 * Exercises the detail screen's like, comment and share controls against a ForumServer whose state
 * holds across two openings within one test. The open helper builds the screen from an intent
 * carrying id, url and title extras and settles it. The click helper taps and settles, so server
 * replies land before the assertions run. Login state lives in the UserManager singleton, so the
 * @After hook logs out as well as stopping the server, which keeps the like test's login out of
 * later tests.
 */
package com.gardelix.forum.activity.baiduinfoflowmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.gardelix.forum.TestApp;
import com.gardelix.forum.activity.LoginActivity;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import common.base.account.manager.UserManager;
import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class BaiduInfoFlowDetailActivityTest {

    private ForumServer server;

    @After public void stopServer() {
        if (server != null) server.stop();
        UserManager.getInstance().logout();
    }

    private static BaiduInfoFlowDetailActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaiduInfoFlowDetailActivity.class)
                .putExtra("id", "101").putExtra("url", "https://content.example/article/101").putExtra("title", "详情");
        BaiduInfoFlowDetailActivity activity = Robolectric.buildActivity(BaiduInfoFlowDetailActivity.class, intent).setup().get();
        TestApp.settle();
        return activity;
    }

    private static void click(View view) throws Exception {
        view.performClick();
        TestApp.settle();
    }

    @Test public void likeAndReplyAreKeptByTheServer() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        BaiduInfoFlowDetailActivity detail = open();
        assertEquals(View.VISIBLE, detail.linPoiDetailBottom.getVisibility());
        assertEquals("8", detail.paiZanNum.getText().toString());
        assertEquals("3", detail.paiCommentNum.getText().toString());

        // While logged out, a like tap starts LoginActivity instead of sending a like.
        click(detail.rlPaiDetailLike);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // Logs in user 1 through the singleton, so the next like tap reaches the server and raises
        // the count from 8 to 9.
        UserManager.getInstance().login(1, "reader", null);
        click(detail.rlPaiDetailLike);
        assertEquals("9", detail.paiZanNum.getText().toString());

        // The comment box is opened first; publishing with no text is refused with a toast, and
        // only after text is entered does the comment count go from 3 to 4.
        click(detail.llWriteComment);
        click(detail.tvPublish);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        detail.etComment.setText("写得好");
        click(detail.tvPublish);
        assertEquals("4", detail.paiCommentNum.getText().toString());

        // A second instance reloads the counts from the server, so 9 and 4 prove both writes were
        // kept; one more like tap toggles the count back to 8.
        BaiduInfoFlowDetailActivity again = open();
        assertEquals("9", again.paiZanNum.getText().toString());
        assertEquals("4", again.paiCommentNum.getText().toString());
        click(again.rlPaiDetailLike);
        assertEquals("8", again.paiZanNum.getText().toString());
    }

    @Test public void shareSendsThePage() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        BaiduInfoFlowDetailActivity detail = open();
        click(detail.paiShare);
        // The share tap starts a chooser that wraps a send intent, whose text must begin with the
        // url extra given to open.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://content.example/article/101"));
    }
}
