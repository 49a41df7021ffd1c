/*
 * Robolectric test of the chat red-packet dialog. User 1 opens the chat with user 2, taps the
 * packet message and opens it. The test then checks the amount shown, the status written back to
 * the packet and to the chat message, the notice added to the conversation, and the event posted
 * on the app bus. It next shows the dialog directly for the packet just opened, which goes to the
 * details screen, and for a second packet id, which shows the server's failure reason. The class
 * registers itself on the bus so onEvent can record the event, and unregisters in stop.
 */
package com.gardelix.forum.wedgit.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.gardelix.forum.MyApplication;
import com.gardelix.forum.TestApp;
import com.gardelix.forum.activity.Chat.ChatActivity;
import com.gardelix.forum.activity.My.wallet.MyWalletDetailActivity;
import com.gardelix.forum.activity.redpacket.RedPacketDetailsActivity;
import com.gardelix.forum.entity.chat.ChatRedPacketEntity;
import com.gardelix.forum.entity.packet.SendPacketEntity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import common.app.core.event.chat.RedPacketReceivedEvent;
import common.base.account.manager.UserManager;
import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class ChatRedPacketDialogTest {
    private ForumServer server;
    /**
     * Set by onEvent when the bus delivers the event; it stays null if none is posted.
     */
    public RedPacketReceivedEvent received;

    public void onEvent(RedPacketReceivedEvent event) {
        received = event;
    }

    @After public void stop() {
        // server is used without a null check, so each test has to start one.
        server.stop();
        UserManager.getInstance().logout();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Builds a packet from user 2 with the given id. eid is "packet-" + pid, so pid 1 gives
     * packet-1, the eid the received event is checked against.
     */
    private static ChatRedPacketEntity packet(int pid, String messageId) {
        ChatRedPacketEntity packet = new ChatRedPacketEntity();
        packet.pid = pid;
        packet.eid = "packet-" + pid;
        packet.uid = 2;
        packet.userName = "Jonas Berg";
        packet.userAvatar = "https://img.example/avatar/2.png";
        packet.msg = "Happy birthday";
        packet.targetType = SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT;
        packet.emMessageId = messageId;
        return packet;
    }

    @Test public void opensOnceThenShowsDetails() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        UserManager.getInstance().login(1, "Mira Holt", "");
        MyApplication.getBus().register(this);
        // Returns empty media info for any data source, so the media player the dialog may use can
        // take a source under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ChatActivity host = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("uid", "2").putExtra("nickname", "Jonas Berg")).setup().get();
        TestApp.settle();
        // Message 1 of the chat with user 2 is expected to be the packet, shown as the packet
        // prefix followed by its wish.
        EMMessage message = host.messages.get(1);
        assertEquals("[红包]Happy birthday", message.getBody());
        host.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestApp.settle();

        ChatRedPacketDialog dialog = (ChatRedPacketDialog) host.getSupportFragmentManager().findFragmentByTag("ChatRedPacketDialog");
        ChatRedPacketEntity packet = dialog.packet;
        assertEquals("Happy birthday", dialog.tvWishesBig.getText().toString());
        assertEquals("Jonas Berg", dialog.tvName.getText().toString());
        // Runs one second of queued main-looper work before the coin is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.goldRotationView.performClick();
        TestApp.settle();
        assertEquals("8.88元", dialog.tvMoney.getText().toString());
        assertEquals(View.VISIBLE, dialog.llGetMoney.getVisibility());
        // Status 2 is written both to the packet entity and to the chat message's
        // red_packet_status attribute.
        assertEquals(2, packet.getStatus());
        assertEquals(2, message.getAttribute("red_packet_status"));
        // The last message in conversation "2" is the notice that this user took the packet.
        List<EMMessage> chat = EMClient.getInstance().chatManager().getConversation("2", null, false).getAllMessages();
        assertEquals("你领取了Jonas Berg的红包", chat.get(chat.size() - 1).getBody());
        assertEquals("packet-1", received.eid);
        // A second settle lets the chat list show the new notice.
        TestApp.settle();
        TestApp.assertShows(host.recyclerView, "你领取了Jonas Berg的红包");
        dialog.tv_into_wallet.performClick();
        assertEquals(MyWalletDetailActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // packet(1, null) is the packet just opened. showDirectly sends it to
        // RedPacketDetailsActivity and not back to the opening screen.
        ChatRedPacketDialog again = new ChatRedPacketDialog();
        again.showDirectly(host.getSupportFragmentManager(), packet(1, null));
        TestApp.settle();
        assertEquals(RedPacketDetailsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        ChatRedPacketDialog expired = new ChatRedPacketDialog();
        // The server answers pid 2 with a failure, and its reason text is shown.
        expired.showDirectly(host.getSupportFragmentManager(), packet(2, null));
        TestApp.settle();
        assertEquals("This red packet has expired", expired.tvFailureReason.getText().toString());
        assertTrue(expired.tvFailureReason.isShown());
    }
}
