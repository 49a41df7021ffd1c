/*
 * Robolectric test of the comment-message list: it loads the first page from the ForumServer, asks
 * the handler for more, follows a row's avatar and body taps, then clears every item through the
 * confirm dialog. The clear is checked twice, once on the open activity and once on a freshly
 * opened one, so the result must be stored on the server and not only in the adapter.
 */
package com.gardelix.forum.activity.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.gardelix.forum.TestApp;
import com.gardelix.forum.activity.Forum.PostActivity;
import com.gardelix.forum.activity.LoginActivity;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.app.base.util.AppConfig;
import common.base.account.manager.UserManager;
import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class MessageCommentActivityTest {
    private ForumServer server;

    @After public void stopServer() {
        // initIndex is reset so a later test does not start with the index this one loaded.
        AppConfig.getInstance().initIndex = null;
        server.stop();
    }

    private static MessageCommentActivity open() throws Exception {
        MessageCommentActivity activity = Robolectric.buildActivity(MessageCommentActivity.class).setup().get();
        TestApp.settle();
        return activity;
    }

    @Test public void pagesByLastIdThenClearsAll() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        UserManager.getInstance().logout();
        MessageCommentActivity activity = open();
        // The first load brings all five items, and lastId becomes the id that the next page
        // request starts from.
        assertEquals(5, activity.adapter.getData().size());
        assertEquals("Lena Ortiz", activity.adapter.getData().get(0).getUser_name());
        assertEquals(1, activity.lastId);
        assertEquals(1104, activity.adapter.footerState);

        // The handler message stands in for the footer's load-more trigger; the server has nothing
        // past lastId, so the count stays at five and only the footer state changes.
        activity.handler.sendEmptyMessage(MessageCommentActivity.FOOTVIEW_GET_MORE);
        TestApp.settle();
        assertEquals(5, activity.adapter.getData().size());
        assertEquals(1105, activity.adapter.footerState);

        // Measuring and laying out creates the view holders that findViewHolderForAdapterPosition
        // needs.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1080, 1920);
        // The user was logged out above, so the avatar tap leads to the login screen.
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(com.gardelix.forum.R.id.ca_avatar).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(com.gardelix.forum.R.id.container).performClick();
        // PostActivity only forwards the post, so its own next started intent carries the post's
        // tid.
        Activity post = TestApp.open(shadowOf(activity).getNextStartedActivity());
        assertEquals(PostActivity.class, post.getClass());
        assertEquals("5", shadowOf(post).getNextStartedActivity().getStringExtra("tid"));

        // Clearing asks first; only the dialog's confirm button sends the request.
        activity.rl_clean.performClick();
        assertTrue(activity.dialog.isShowing());
        activity.dialog.getConfirmButton().performClick();
        TestApp.settle();
        assertEquals(0, activity.adapter.getData().size());
        assertTrue(activity.mLoadingView.isEmptyShowing());

        // A second activity also shows the empty view, so the clear reached the server.
        assertTrue(open().mLoadingView.isEmptyShowing());
    }
}
