/*
 * Robolectric tests of sending a shared card into chats. The share sheet's Chat channel opens
 * ShareChatDialog, which lists the user's recent conversations; its send button posts the card,
 * and any typed comment, to each of them. The tests check the list and its order, the messages
 * that land in a one-to-one chat and in a group, the card's link attribute, and that a post's card
 * opens that post when tapped. Each test starts a ForumServer and logs a user in. stop shuts the
 * server, logs out and unregisters the test from the app bus, where onEvent records the share
 * success event.
 */
package com.gardelix.forum.wedgit.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.gardelix.forum.MyApplication;
import com.gardelix.forum.TestApp;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.Chat.ChatActivity;
import com.gardelix.forum.activity.Pai.PaiDetailActivity;
import com.gardelix.forum.fragment.pai.adapter.PaiDetailVideoAdapter;
import com.gardelix.forum.entity.webview.ShareEntity;
import com.gardelix.forum.wedgit.share.adapter.ShareDialogAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import common.base.account.manager.UserManager;
import common.forum.app.widget.dialog.ShareDialog;
import core.forum.module.event.share.ShareSuccessEvent;
import server.ForumServer;
import shared.app.main.util.GroupJoinHelper;

@RunWith(RobolectricTestRunner.class)
public class ShareChatDialogTest {
    private ForumServer server;
    /**
     * Set by onEvent; a non-null value after sending shows that the success event was posted.
     */
    public ShareSuccessEvent shared;

    public void onEvent(ShareSuccessEvent event) {
        shared = event;
    }

    @After public void stop() {
        // server is used without a null check, so each test has to start one.
        server.stop();
        UserManager.getInstance().logout();
        MyApplication.getBus().unregister(this);
    }

    @Test public void theShareSheetsChatSendsTheCardAndCommentToTheRecentChats() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        UserManager.getInstance().login(1, "Mira Holt", "");
        MyApplication.getBus().register(this);
        ChatActivity host = Robolectric.buildActivity(ChatActivity.class).setup().get();
        // Joining the group adds a second recent conversation. Assert::fail is the failure
        // callback, so a failed join fails the test.
        GroupJoinHelper.join(host, 1, "group-1", "Trail runners", "https://img.example/group/1.png", Assert::fail);
        TestApp.settle(); // Mira's chats: Jonas, and the runners' group she joined

        ShareChatDialog dialog = shareToChat(host);
        assertEquals("[链接]Summer fair", dialog.tvContent.getText().toString());
        // The send label counts the 2 chats, and the avatar row holds both.
        assertEquals("发送(2)", dialog.tvSend.getText().toString());
        assertEquals(2, dialog.avatarAdapter.getItemCount());
        // The group, joined last, comes first.
        assertEquals("Trail runners", dialog.chatList.get(0).getUserName()); // latest first
        assertEquals("Jonas Berg", dialog.chatList.get(1).getUserName());

        dialog.etContent.setText("Come along!");
        // One tap sends to each listed chat. Because a comment was typed, it goes out as a second
        // message after the card.
        dialog.tvSend.performClick();
        TestApp.settle();
        assertNotNull(shared);
        // Building the chat activity anew reads the stored messages. The card is second from last
        // because the comment follows it.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("uid", "2").putExtra("nickname", "Jonas Berg")).setup().get();
        TestApp.settle();
        TestApp.assertShows(chat.recyclerView, "[链接]Summer fair", "Come along!");
        assertEquals("https://forum.example/t/7", chat.messages.get(chat.messages.size() - 2).getAttribute("link_url"));
        // In the group conversation the card sits at index 1. It is sent as a group message and
        // carries the group name as an attribute.
        List<EMMessage> group = EMClient.getInstance().chatManager().getConversation("group-1", null, false).getAllMessages();
        assertEquals(EMMessage.ChatType.GroupChat, group.get(1).getChatType());
        assertEquals("[链接]Summer fair", group.get(1).getBody());
        assertEquals("Trail runners", group.get(1).getStringAttribute("groupname", ""));
    }

    /** The share sheet's Chat channel, tapped on a thread's card. */
    private static ShareChatDialog shareToChat(ChatActivity host) throws InterruptedException {
        // The adapter is built by hand with a main-thread handler, so no sheet or its list is
        // needed.
        ShareDialogAdapter sheet = new ShareDialogAdapter(host, new Handler(Looper.getMainLooper()));
        sheet.bindShareEntity(new ShareEntity("7", "Summer fair", "https://forum.example/t/7", "Stalls and music", "", 0, 0, "app://thread/7"), null, false, false);
        ShareDialogAdapter.ShareDialogViewHolder chatChannel = sheet.onCreateViewHolder(new FrameLayout(host), 0);
        // Position 2 is expected to be the Chat channel, which the title assertion confirms before
        // the tap.
        sheet.onBindViewHolder(chatChannel, 2);
        assertEquals("Chat", chatChannel.titleView.getText().toString());
        chatChannel.iconView.performClick();
        TestApp.settle();
        // Returns null if the tap did not add a dialog under this tag.
        return (ShareChatDialog) host.getSupportFragmentManager().findFragmentByTag("ShareChatDialog");
    }

    @Test public void theSecondUsersSheetListsWhomHeChatsWithAndTheCardReachesThem() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        UserManager.getInstance().login(2, "Jonas Berg", "https://img.example/avatar/2.png");
        ChatActivity host = Robolectric.buildActivity(ChatActivity.class).setup().get();
        ShareChatDialog dialog = shareToChat(host); // his own messages to Mira, and the runners' group
        // User 2's sheet lists two chats; the second is the one-to-one chat, named and identified
        // as user 1.
        assertEquals(2, dialog.chatList.size());
        assertEquals("Mira Holt", dialog.chatList.get(1).getUserName());
        assertEquals("1", dialog.chatList.get(1).getUid());
        // Nothing is typed, so only the card is sent.
        dialog.tvSend.performClick();
        TestApp.settle();

        UserManager.getInstance().logout();
        // Logging out and back in as user 1 switches sides, so the next chat is read as the
        // receiver sees it.
        UserManager.getInstance().login(1, "Mira Holt", "https://img.example/avatar/1.png");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("uid", "2").putExtra("nickname", "Jonas Berg")).setup().get();
        TestApp.settle();
        TestApp.assertShows(chat.recyclerView, "[链接]Summer fair");
        assertEquals("Jonas Berg", shareToChat(chat).chatList.get(0).getUserName()); // named by his card, the latest
    }

    @Test public void aPaiPostSharedToAChatOpensFromItsCard() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        UserManager.getInstance().login(1, "Mira Holt", "");
        MyApplication.getBus().register(this);
        // visible() attaches the window, so the detail list lays out and position 0 has a holder.
        PaiDetailActivity detail = Robolectric.buildActivity(PaiDetailActivity.class, new Intent().putExtra("id", 102)).setup().visible().get();
        TestApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // no double tap
        ((PaiDetailVideoAdapter.VideoViewHolder) detail.fragment.recyclerView.findViewHolderForLayoutPosition(0)).shareButton.performClick();
        TestApp.settle();
        ShareDialog sheet = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(TestApp.texts(sheet.getWindow().getDecorView()).contains("Chat")); // the post has its link
        // The Chat channel's position is looked up in the sheet's shareOrder and not fixed, so the
        // tap still works if the channel order changes.
        RecyclerView channels = sheet.findViewById(R.id.recyclerView);
        ((ShareDialogAdapter.ShareDialogViewHolder) channels.findViewHolderForAdapterPosition(sheet.adapter.shareOrder.indexOf("Chat"))).iconView.performClick();
        TestApp.settle();
        // The chat dialog is looked up in the detail activity's fragment manager, the one that
        // hosted the sheet.
        ShareChatDialog dialog = (ShareChatDialog) detail.getSupportFragmentManager().findFragmentByTag("ShareChatDialog");
        dialog.tvSend.performClick();
        TestApp.settle();

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("uid", "2").putExtra("nickname", "Jonas Berg")).setup().visible().get();
        TestApp.settle();
        // This card is labelled with the post's text, not a thread title. Tapping it starts
        // PaiDetailActivity, and the opened activity must show post 102, the one shared.
        TestApp.tappable(chat.recyclerView, "[链接]Our street market on Saturday").performClick();
        PaiDetailActivity opened = (PaiDetailActivity) TestApp.open(shadowOf(chat).getNextStartedActivity());
        assertEquals(102, opened.fragment.adapter.getItem(0).getId());
    }
}
