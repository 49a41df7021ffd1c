/*
 * Robolectric tests of the chat-room list, each run against a ForumServer started from
 * forum-data.json and stopped, with the user logged out, after every test so neither login nor
 * server state carries over. The first test reaches the list the way a user does, through the home
 * feed's services module. It joins the first room, sends a group message from the chat that opens,
 * and reopens the list to see that room's button change. The second opens the list from its
 * chatroom link and checks the logged-out and full-room outcomes.
 */
package com.gardelix.forum.activity.Chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.gardelix.forum.MainTabActivity;
import com.gardelix.forum.R;
import com.gardelix.forum.TestApp;
import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.hyphenate.chat.EMMessage;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import common.base.account.manager.UserManager;
import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ChatRoomListActivityTest {
    private ForumServer server;

    @Before public void start() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
    }

    @After public void stop() {
        UserManager.getInstance().logout();
        server.stop();
    }

    /** The home feed's 我的服务 entry 聊天室, opened as the system opens its link. */
    private ChatRoomListActivity openFromHome() throws Exception {
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TestApp.settle();
        // The services module is found by the view type of its adapter's first item, not by its
        // position, so the lookup holds however the feed orders its modules.
        View services = TestApp.module(TestApp.feed(home.getWindow().getDecorView()), m -> m instanceof QfModuleAdapter && ((QfModuleAdapter) m).getItemViewType(0) == 209);
        // Delayed posts in the module are run before the tap, so the entry is bound and clickable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestApp.tappable(services, "聊天室").performClick();
        // Robolectric only records the started intent, so the list activity is built from it
        // explicitly.
        return (ChatRoomListActivity) TestApp.open(shadowOf(home).getNextStartedActivity());
    }

    private static View row(ChatRoomListActivity list, int position) {
        // Returns the row's item view; this throws NullPointerException if that position has not
        // been laid out.
        return list.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test public void joiningARoomOpensItsChatAndTheRoomIsThenTheUsers() throws Exception {
        UserManager.getInstance().login(1, "Mira Holt", "");
        ChatRoomListActivity list = openFromHome();
        TestApp.assertShows(row(list, 0), "Trail runners", "Weekend runs around town", "加入");
        TestApp.assertShows(row(list, 1), "Bread bakers", "Sourdough and more", "加入");

        // Join is tapped on the first room while logged in, so the chat opens directly with the
        // room's uid.
        row(list, 0).findViewById(R.id.btn_add_group).performClick();
        TestApp.settle();
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals("group-1", chat.getStringExtra("uid"));
        ChatActivity group = (ChatActivity) TestApp.open(chat);
        TestApp.assertShows(group.recyclerView, "Sunday run at 8, meet at the bridge.");
        group.etContent.setText("Count me in");
        group.tvSend.performClick();
        TestApp.settle();
        // Index 1 is the message just sent, because index 0 holds the room's existing message
        // shown above.
        EMMessage sent = group.messages.get(1);
        assertEquals(EMMessage.ChatType.GroupChat, sent.getChatType());
        assertEquals("Trail runners", sent.getStringAttribute("groupname", ""));

        // A fresh list from the home feed now shows the joined room with its chat button in place
        // of join.
        TestApp.assertShows(row(openFromHome(), 0), "Trail runners", "聊天");
    }

    @Test public void loggedOutJoinAsksLoginFirstAndAFullRoomIsLate() throws Exception {
        // No user is logged in here, because stop() logs out after each test.
        Activity list = TestApp.open(new Intent(Intent.ACTION_VIEW, Uri.parse("gardelix://chatroom")));
        row((ChatRoomListActivity) list, 0).findViewById(R.id.btn_add_group).performClick();
        TestApp.settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        UserManager.getInstance().login(1, "Mira Holt", "");
        // The second room is full on the server, so the join gives the too-late toast and starts
        // nothing.
        row((ChatRoomListActivity) list, 1).findViewById(R.id.btn_add_group).performClick();
        TestApp.settle();
        assertEquals("啊哦~你来晚了一步，看看别的群吧！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }
}
