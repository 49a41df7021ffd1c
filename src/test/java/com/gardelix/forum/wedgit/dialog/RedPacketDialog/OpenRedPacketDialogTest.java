/*
 * Robolectric tests of the dialog that opens a list of packets one at a time. The open helper
 * builds one entity per envelope id, shows the dialog, taps the coin and waits out its turn; the
 * tests then read which result layout is visible. The first test checks that the server gives each
 * envelope one prize and repeats that prize when the envelope is opened again. It also checks that
 * an envelope with nothing left shows the empty layout. The second test checks that a failed
 * request for the next envelope shows the empty layout and not the earlier prize.
 */
package com.gardelix.forum.wedgit.dialog.RedPacketDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gardelix.forum.MyApplication;
import com.gardelix.forum.TestApp;
import com.gardelix.forum.entity.RedPacketJsEntity;

import common.base.account.manager.UserManager;
import common.forum.app.event.DismissEvent;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class OpenRedPacketDialogTest {

    private ForumServer server;

    @After public void stop() {
        if (server != null) server.stop();
        UserManager.getInstance().logout();
    }

    /**
     * Every entity shares packet id 1 and differs only in user_envelope_id, so the server's answer
     * depends on the envelope. The helper returns once the first envelope has been opened.
     */
    private static OpenRedPacketDialog open(AppCompatActivity activity, int... envelopes) throws Exception {
        List<RedPacketJsEntity> packets = new ArrayList<>();
        for (int id : envelopes) {
            RedPacketJsEntity packet = new RedPacketJsEntity();
            packet.setUser_envelope_id(id);
            packet.setPacketId(1);
            packet.setPacketName("Spring fair packet");
            packet.setSource("Spring fair");
            packets.add(packet);
        }
        OpenRedPacketDialog dialog = new OpenRedPacketDialog();
        dialog.showDialog(packets, activity.getSupportFragmentManager(), "red");
        // Settling after show lets the dialog's views exist before goldRotationView is touched.
        TestApp.settle();
        dialog.goldRotationView.performClick();
        TestApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the coin finishes its turn
        return dialog;
    }

    @Test public void theServerDecidesAPacketOnceAndAnswersTheSameWhenOpenedAgain() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        // Gives the shadow media player empty info for any source, so a source can be set under
        // Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        UserManager.getInstance().login(1, "Mira Holt", "");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        OpenRedPacketDialog first = open(activity, 11, 12);
        assertEquals(View.VISIBLE, first.rlDisplayRedPocket.getVisibility());
        assertEquals("50 gold", first.tvDisplayRewardContentVirtual.getText().toString());
        // The first list entry is marked open once its prize shows.
        assertTrue(first.redPacketList.get(0).isOpen());
        first.tvRest.performClick(); // envelope 12 gets the next prize
        // The next envelope is opened with the same tap, settle and wait order that open uses.
        first.goldRotationView.performClick();
        TestApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("Harbor Bakery bread voucher", first.tvDisplayRewardContentReal.getText().toString());
        // Posting DismissEvent on the app bus removes the dialog from its fragment manager.
        MyApplication.getBus().post(new DismissEvent());
        TestApp.settle();
        assertFalse(first.isAdded());

        OpenRedPacketDialog again = open(activity, 11); // stored answer, though the prizes are gone now
        assertEquals("50 gold", again.tvDisplayRewardContentVirtual.getText().toString());
        again.dismiss();
        TestApp.settle();

        // Envelope 13 has no prize left, so the empty layout and the server's text show.
        OpenRedPacketDialog empty = open(activity, 13);
        assertEquals(View.VISIBLE, empty.rlEmptyRedPacket.getVisibility());
        assertEquals("All prizes of this packet are gone. Better luck next time!", empty.tvEmptyContent.getText().toString());
    }

    @Test public void theNextPacketThatCannotBeOpenedShowsNoEarlierPrize() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        UserManager.getInstance().login(1, "Mira Holt", "");
        OpenRedPacketDialog dialog = open(Robolectric.buildActivity(AppCompatActivity.class).setup().get(), 11, 12);
        assertEquals("50 gold", dialog.tvDisplayRewardContentVirtual.getText().toString());
        server.stop(); // the network drops
        dialog.tvRest.performClick();
        dialog.goldRotationView.performClick();
        TestApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The earlier envelope's prize layout is hidden, so its 50 gold does not stay on screen.
        assertEquals(View.GONE, dialog.rlDisplayRedPocket.getVisibility());
        assertEquals(View.VISIBLE, dialog.rlEmptyRedPacket.getVisibility());
    }
}
