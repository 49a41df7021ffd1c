/*
 * Drives PaiDetailActivity against a stub forum server and checks its video fragment. It covers
 * the opened post and the videos after it, the mobile-data prompt, likes and follows, server
 * refusals, gifts sent through GiftDialog, the red packet and the share sheet. open() starts the
 * activity with an "id" extra, either a String or an int, waits with TestApp.settle and returns
 * the activity's fragment. holder() fetches the laid-out view holder at a position. Several tests
 * open the page again afterwards, which reads the post from the server anew, so a value that
 * survives came from the server. stopServer resets the play-anyway flag, stops the server and logs
 * out.
 */
package com.gardelix.forum.fragment.pai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.redpacket.RedPacketDetailsActivity;
import common.forum.app.widget.dialog.ShareDialog;
import common.base.network.ApiClient;
import lib.forum.app.api.LikeApi;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.TestApp;
import com.gardelix.forum.activity.My.adapter.VipGiftViewpagerAdapter;
import com.gardelix.forum.activity.Pai.PaiDetailActivity;
import com.gardelix.forum.fragment.pai.adapter.PaiDetailVideoAdapter;
import com.gardelix.forum.wedgit.dialog.RedPacketDialog.OpenRedPacketDialog;
import com.gardelix.forum.wedgit.dialog.gift.CommonGiftDialogFragment;
import com.gardelix.forum.wedgit.dialog.gift.GiftDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import common.app.core.widget.dialog.gift.GiftSelectManager;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import common.base.account.manager.UserManager;
import common.base.util.prefs.PreferenceHelper;
import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class PaiDetailVideoFragmentTest {

    /**
     * Created in each test, some with edited data, so stopServer checks it for null.
     */
    private ForumServer server;

    @After public void stopServer() {
        // The play-anyway flag is static on MyApplication, so it is reset here to keep one test's
        // setting out of the next.
        com.gardelix.forum.MyApplication.setPlayVideoAnyway(false);
        if (server != null) server.stop();
        UserManager.getInstance().logout();
    }

    private static PaiDetailVideoFragment open(java.io.Serializable id) throws Exception {
        // setup().visible() attaches the window, so the list is laid out and holder() can find
        // view holders.
        PaiDetailActivity activity = Robolectric.buildActivity(PaiDetailActivity.class, new Intent().putExtra("id", id)).setup().visible().get();
        TestApp.settle();
        return activity.fragment;
    }

    private static PaiDetailVideoAdapter.VideoViewHolder holder(PaiDetailVideoFragment fragment, int position) {
        // Uses the layout position, so it returns null if that row is not laid out.
        return (PaiDetailVideoAdapter.VideoViewHolder) fragment.recyclerView.findViewHolderForLayoutPosition(position);
    }

    @Test public void showsThePostThenTheVideosAfterIt() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        PreferenceHelper.getInstance().putBoolean("show_video_scroll_hint", false);
        PreferenceHelper.getInstance().putBoolean("show_video_like_hint", false);
        // With play-anyway on, the first video is expected to play as soon as the page opens and
        // its cover to be hidden.
        com.gardelix.forum.MyApplication.setPlayVideoAnyway(true);
        PaiDetailVideoFragment fragment = open("103");
        // The opened post comes first and the next video post follows: ids 103, then 105, in the
        // stub data.
        assertEquals(103, fragment.adapter.getItem(0).getId());
        assertEquals(105, fragment.adapter.getItem(1).getId());
        PaiDetailVideoAdapter.VideoViewHolder holder = holder(fragment, 0);
        assertEquals(fragment.adapter.getItem(0).getContent(), holder.contentText.getText().toString());
        assertTrue(holder.videoView.isPlaying());
        assertEquals(View.INVISIBLE, holder.coverView.getVisibility());
    }

    @Test public void onMobileDataEachVideoWaitsForContinue() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        PreferenceHelper.getInstance().putBoolean("show_video_scroll_hint", false);
        PreferenceHelper.getInstance().putBoolean("show_video_like_hint", false);
        // Reports the active network as a connected mobile connection before the page opens.
        shadowOf((ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        PaiDetailVideoFragment fragment = open("103");
        assertTrue(fragment.mobileDataDialog.isShowing());
        assertEquals("继续播放", fragment.mobileDataDialog.getConfirmButton().getText().toString());
        fragment.mobileDataDialog.getCancelButton().performClick(); // pause
        assertFalse(holder(fragment, 0).videoView.isPlaying());

        // Scrolls to the next video, then runs the main looper two seconds so the smooth scroll
        // and page change can finish.
        fragment.recyclerView.smoothScrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(fragment.mobileDataDialog.isShowing()); // asked again for the next video
        fragment.mobileDataDialog.getConfirmButton().performClick(); // continue
        assertTrue(holder(fragment, 1).videoView.isPlaying());
        // Continuing also sets the app-wide play-anyway flag, which stopServer clears.
        assertTrue(com.gardelix.forum.MyApplication.getPlayVideoAnyway());
    }

    @Test public void likeGoesToTheServerAndComesBack() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        UserManager.getInstance().login(7, "Kim", "");
        // Opened here with an int id, and elsewhere with a String; both are Serializable extras.
        PaiDetailVideoFragment fragment = open(101);
        PaiDetailVideoAdapter.VideoViewHolder holder = holder(fragment, 0);
        // 12 is the stub's like count for post 101, so one like should make it 13.
        assertEquals("12", holder.likeText.getText().toString());
        assertEquals(View.GONE, holder.pileLayout.getVisibility()); // no gifts and no rewards
        holder.likeButton.performClick();
        TestApp.settle();
        assertEquals("13", holder.likeText.getText().toString());
        assertTrue(holder.likeButton.isSelected());

        // A newly opened page reads post 101 from the server again, so 13 and a selected button
        // show the like was kept.
        holder = holder(open(101), 0);
        assertEquals("13", holder.likeText.getText().toString());
        assertTrue(holder.likeButton.isSelected());
        holder.followButton.performClick();
        TestApp.settle();
        assertEquals(View.GONE, holder.followButton.getVisibility());
        // The follow button stays hidden on a newly opened page, so the server kept the follow.
        assertEquals(View.GONE, holder(open(101), 0).followButton.getVisibility());
    }

    @Test public void aRefusalShowsTheServersTextOnce() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        UserManager.getInstance().login(7, "Kim", "");
        ShadowToast.reset();
        open(999); // a post that is gone
        // Exactly one toast is shown, carrying the server's text as it came.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("no such id: 999", ShadowToast.getTextOfLatestToast());

        // Both pages of the same post are opened before either follows, so the second page still
        // shows its follow button.
        PaiDetailVideoAdapter.VideoViewHolder first = holder(open(101), 0), second = holder(open(101), 0);
        first.followButton.performClick();
        TestApp.settle();
        // Toasts are cleared here so the count below covers only the second tap.
        ShadowToast.reset();
        second.followButton.performClick(); // followed on the other page meanwhile
        TestApp.settle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("already followed", ShadowToast.getTextOfLatestToast());
    }

    @Test public void aGiftGoesToTheAuthorAndTheServerKeepsItInThePostsPile() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        UserManager.getInstance().login(1, "Mira Holt", "https://img.example/avatar/1.png");
        PaiDetailVideoFragment fragment = open(103);
        PaiDetailVideoAdapter.VideoViewHolder holder = holder(fragment, 0);
        assertEquals("1", holder.pileLayout.countView.getText().toString()); // Jonas's rose
        holder.giftButton.performClick();
        TestApp.settle();
        // Found under the tag that GiftDialog.show sets, on the fragment's parent manager.
        GiftDialog gifts = (GiftDialog) fragment.getParentFragmentManager().findFragmentByTag("GiftDialog");
        // The first fragment in the child manager is expected to hold a VipGiftViewpagerAdapter in
        // its pager.
        CommonGiftDialogFragment page = (CommonGiftDialogFragment) gifts.getChildFragmentManager().getFragments().get(0);
        assertTrue(page.vp_common.getAdapter() instanceof VipGiftViewpagerAdapter);
        ((RecyclerView) page.vp_common.getChildAt(0)).getChildAt(1).performClick(); // Coffee
        // Sends twice: the pile count stays 2 because each giver counts once, while the reply text
        // follows the number of sends, 1 and then 2.
        for (int sent = 1; sent <= 2; sent++) {
            gifts.btnGiftGive.performClick();
            TestApp.settle();
            assertEquals("2", holder.pileLayout.countView.getText().toString()); // each giver once
            assertEquals("" + sent, holder.replyText.getText().toString());
        }

        // A reopen shows that the server kept both sends.
        holder = holder(open(103), 0);
        assertEquals("2", holder.pileLayout.countView.getText().toString());
        assertEquals("2", holder.replyText.getText().toString());
    }

    @Test public void theChosenGiftIsTheShownTabsFirstAndATabWithoutGiftsSendsNone() throws Exception {
        // The data is edited in memory: each gift of category 0 is moved to category 2.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/forum-data.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement gift : data.getAsJsonArray("gift_list")) {
            if (gift.getAsJsonObject().get("category").getAsInt() == 0) gift.getAsJsonObject().addProperty("category", 2); // the Gifts tab is empty
        }
        server = TestApp.server(data.toString());
        UserManager.getInstance().login(1, "Mira Holt", "");
        PaiDetailVideoFragment fragment = open(103);
        holder(fragment, 0).giftButton.performClick();
        TestApp.settle();
        GiftDialog gifts = (GiftDialog) fragment.getParentFragmentManager().findFragmentByTag("GiftDialog");
        assertNull(GiftSelectManager.getInstance().getSelected()); // not the VIP tab's Crown, loaded unseen
        ShadowToast.reset();
        // With nothing chosen, sendGift shows the choose-a-gift toast and sends nothing.
        gifts.btnGiftGive.performClick();
        TestApp.settle();
        assertEquals("Choose a gift first", ShadowToast.getTextOfLatestToast());
        // Switching to tab 1 fires onPageSelected, and that page selects its first gift; switching
        // back to the empty tab 0 is expected to leave nothing chosen.
        gifts.vp_title.setCurrentItem(1);
        TestApp.settle();
        assertEquals("Crown", GiftSelectManager.getInstance().getSelected().getName());
        gifts.vp_title.setCurrentItem(0);
        TestApp.settle();
        assertNull(GiftSelectManager.getInstance().getSelected());
    }

    /** Taps the page's red packet and its coin: the prize or the empty packet's text. */
    private static String openRedPacket(PaiDetailVideoFragment fragment) throws Exception {
        holder(fragment, 0).redPacketView.performClick();
        TestApp.settle();
        // Found under the "red_packet" tag on the fragment's parent manager.
        OpenRedPacketDialog dialog = (OpenRedPacketDialog) fragment.getParentFragmentManager().findFragmentByTag("red_packet");
        dialog.goldRotationView.performClick();
        TestApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the coin finishes its turn
        // Returns the prize text if the reward layout is visible, otherwise the empty-packet text.
        String shown = (dialog.rlDisplayRedPocket.getVisibility() == View.VISIBLE ? dialog.tvDisplayRewardContentVirtual : dialog.tvEmptyContent).getText().toString();
        // Dismissed so the next call can open a new dialog under the same tag.
        dialog.dismiss();
        TestApp.settle();
        return shown;
    }

    @Test public void thePostsRedPacketIsDecidedOnceForEachViewer() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        // Every data source gets default media info, so the shadow player accepts the video.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        UserManager.getInstance().login(1, "Mira Holt", "");
        PaiDetailVideoFragment fragment = open(101);
        assertEquals(View.VISIBLE, holder(fragment, 0).redPacketView.getVisibility());
        assertEquals("20 gold", openRedPacket(fragment));
        assertEquals("20 gold", openRedPacket(fragment)); // the stored answer, though the only prize is gone now
        // A second user on a newly opened page gets the empty-packet text.
        UserManager.getInstance().login(2, "Jonas Berg", "");
        assertEquals("Lina's packet is empty now. Thanks for watching!", openRedPacket(open(101)));
    }

    /** Opens the page's share sheet: its own items that are shown and the sheet. */
    private static ShareDialog share(PaiDetailVideoFragment fragment, List<String> shown) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // no double tap
        holder(fragment, 0).shareButton.performClick();
        TestApp.settle();
        ShareDialog sheet = (ShareDialog) ShadowDialog.getLatestDialog();
        // Only these five items are checked, in this order; the text of each visible one is added
        // to shown.
        for (int id : new int[]{R.id.tv_share_copy, R.id.tv_share_download, R.id.tv_share_report, R.id.tv_share_delete, R.id.tv_share_red_packet}) {
            if (sheet.findViewById(id).getVisibility() == View.VISIBLE) shown.add(((TextView) sheet.findViewById(id)).getText().toString());
        }
        return sheet;
    }

    @Test public void theShareSheetsOwnItemsActOnThePost() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        UserManager.getInstance().login(1, "Mira Holt", "");
        PaiDetailVideoFragment fragment = open(101); // Lina's, with a red packet
        List<String> shown = new ArrayList<>();
        share(fragment, shown).findViewById(R.id.tv_share_copy).performClick();
        assertEquals(List.of("Copy link", "Download", "Report", "Red packet"), shown);
        ClipboardManager clipboard = (ClipboardManager) fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link carries the post id.
        assertEquals("https://forum.example/pai/101", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        share(fragment, shown).findViewById(R.id.tv_share_download).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) fragment.requireContext().getSystemService(Context.DOWNLOAD_SERVICE));
        // The download request points at the post's video file.
        assertEquals("http://media.example/pai/101.mp4", shadowOf(downloads.getRequest(0)).getUri().toString());
        share(fragment, shown).findViewById(R.id.tv_share_report).performClick();
        TestApp.settle();
        assertEquals("Reported. Thank you!", ShadowToast.getTextOfLatestToast());
        share(fragment, shown).findViewById(R.id.tv_share_red_packet).performClick();
        // The red packet item starts RedPacketDetailsActivity with pid 2, the packet's id in the
        // stub data rather than the post id.
        Intent packet = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(RedPacketDetailsActivity.class.getName(), packet.getComponent().getClassName());
        assertEquals(2, packet.getIntExtra("pid", 0));

        // Each share() call adds to shown, so the list is cleared before a new page is checked.
        shown.clear();
        share(open(102), shown); // Marco's photo post: no video to download
        assertEquals(List.of("Copy link", "Report"), shown);

        UserManager.getInstance().login(15, "Sofia", "");
        fragment = open(105); // her own, not to be downloaded
        shown.clear();
        share(fragment, shown).findViewById(R.id.tv_share_download).performClick();
        // On the viewer's own post, Delete appears and Report and Red packet do not. Download is
        // listed but refused: the request count stays 1, from the earlier download, and a toast
        // gives the reason.
        assertEquals(List.of("Copy link", "Download", "Delete"), shown);
        assertEquals(1, downloads.getRequestCount());
        assertEquals("The author does not allow downloading this video", ShadowToast.getTextOfLatestToast());
        share(fragment, shown).findViewById(R.id.tv_share_delete).performClick();
        TestApp.settle();
        // Deleting finishes the activity, and the server then answers a detail request for 105
        // with its no-such-id text.
        assertTrue(fragment.requireActivity().isFinishing());
        assertEquals("no such id: 105", ApiClient.getInstance().create(LikeApi.class).getPaiDetail("105").execute().body().getText());
    }
}
