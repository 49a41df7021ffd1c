/*
 * Robolectric tests for private messages against a stub server. The first test walks the
 * conversation list page by page, then the history with one contact page by page, then the chat
 * screen, where a message is sent. The next page is forced by setting the activity's page field
 * and posting TRYAGAIN to its handler. Footer state reads 1 after the first page, 2 after the last
 * page and 3 when logged out. Teardown stops the server and logs out of the UserManager singleton.
 */
package com.gardelix.forum.activity.My.privateMessage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gardelix.forum.TestApp;
import com.gardelix.forum.activity.Chat.ChatActivity;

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
public class MyPrivateMsgActivityTest {
    private ForumServer server;

    @After public void stopServer() {
        server.stop();
        UserManager.getInstance().logout();
    }

    @Test public void conversationsThenHistoryPageByPageThenChat() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        // Logs in as uid 1 directly on UserManager, skipping the login screen.
        UserManager.getInstance().login(1, "Mira Holt", "");
        MyPrivateMsgActivity list = Robolectric.buildActivity(MyPrivateMsgActivity.class).setup().get();
        TestApp.settle();
        assertEquals(10, list.adapter.data.size());
        assertEquals("Clara Vogel", list.adapter.data.get(0).getUsername());
        assertEquals(1, list.adapter.footerState);
        // page must be set to 2 before TRYAGAIN so the handler loads the second page. That takes
        // the list from 10 to 12 and the footer from 1 to 2.
        list.page = 2;
        list.handler.sendEmptyMessage(MyPrivateMsgActivity.TRYAGAIN);
        TestApp.settle();
        assertEquals(12, list.adapter.data.size());
        assertEquals(2, list.adapter.footerState);

        // A 20000-pixel-tall layout gives position 11, the last of 12 rows, a view holder to
        // click. It opens the history with the row's user name.
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 1080, 20000);
        list.recyclerView.findViewHolderForAdapterPosition(11).itemView.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("Jonas Berg", open.getStringExtra(MyPrivateMsgHistoryActivity.USERNAME));

        // The history screen is built from the intent the list started, and its title comes from
        // the USERNAME extra. Its pages go from 10 to 13 messages, 10 + 3.
        MyPrivateMsgHistoryActivity history = Robolectric.buildActivity(MyPrivateMsgHistoryActivity.class, open).setup().get();
        TestApp.settle();
        assertEquals("Jonas Berg", history.msg_history_title.getText().toString());
        assertEquals(10, history.messages.size());
        assertEquals("See you there!", history.messages.get(0).getMessage());
        assertEquals(1, history.adapter.footerState);
        history.page = 2;
        history.handler.sendEmptyMessage(MyPrivateMsgHistoryActivity.TRYAGAIN);
        TestApp.settle();
        assertEquals(13, history.messages.size());
        assertEquals(2, history.adapter.footerState);

        // The to-chat button sends the contact's uid as the string "2".
        history.msg_history_btn_tochat.performClick();
        Intent chat = shadowOf(history).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2", chat.getStringExtra("uid"));

        ChatActivity talk = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        TestApp.settle();
        assertEquals("Jonas Berg", talk.toolbar.getTitle().toString());
        TestApp.assertShows(talk.recyclerView, "Happy birthday, Mira! A little something for the fair:", "[红包]Happy birthday");
        // An empty send only shows a toast. With text, send clears the field and appends a third
        // message addressed to "2", after the two the chat loaded.
        talk.tvSend.performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        talk.etContent.setText("Thank you, Jonas!");
        talk.tvSend.performClick();
        TestApp.settle();
        assertEquals("", talk.etContent.getText().toString());
        assertEquals(3, talk.messages.size());
        assertEquals("2", talk.messages.get(2).getTo());
        TestApp.assertShows(talk.recyclerView, "Thank you, Jonas!");
    }

    /**
     * Logged out, the list stays empty with footer state 3. Opening a chat shows the log-in toast.
     */
    @Test public void notLoggedInShowsTryAgain() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        UserManager.getInstance().logout();
        MyPrivateMsgActivity list = Robolectric.buildActivity(MyPrivateMsgActivity.class).setup().get();
        TestApp.settle();
        assertEquals(0, list.adapter.data.size());
        assertEquals(3, list.adapter.footerState);
        Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("uid", "2")).setup();
        TestApp.settle();
        assertEquals("please log in first", ShadowToast.getTextOfLatestToast());
    }
}
