/*
 * Robolectric test of the reward list dialog opened from a video post's reward pile, run against a
 * ForumServer with user 1 logged in. Rows are read through helpers that scroll a position into
 * view and settle first, because RecyclerView only binds rows near the visible range. The test
 * checks the section headers, the amounts, paging through a failed load and its retry, the follow
 * button that becomes a chat button, and closing. The server is stopped to make the next page
 * fail, then restarted from the same data before the retry.
 */
package com.gardelix.forum.wedgit.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.R;
import com.gardelix.forum.TestApp;
import com.gardelix.forum.activity.Chat.ChatActivity;
import com.gardelix.forum.activity.Pai.PaiDetailActivity;
import com.gardelix.forum.fragment.pai.adapter.PaiDetailVideoAdapter;
import com.gardelix.forum.wedgit.dialog.RewardListDialog;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import common.base.account.manager.UserManager;
import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class RewardListAdapterTest {
    /**
     * Used by both server starts, so the retry sees the same data as the first page.
     */
    private static final File DATA = new File("stubs/server/forum-data.json");
    /**
     * Replaced when the server restarts mid-test; stopServer stops whichever one is current.
     */
    private ForumServer server;

    @After public void stopServer() {
        if (server != null) server.stop();
        UserManager.getInstance().logout();
    }

    /** The server's answers, then the dialog's next frame, which binds the changed rows. */
    private static void settle() throws InterruptedException {
        TestApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The row at position, scrolled into view. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        settle();
        // findViewHolderForAdapterPosition returns null for a row that is not laid out. Without
        // the scroll and settle above, this would throw NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position, int id) throws InterruptedException {
        // The cast fails if the id names a view that is not a TextView.
        return ((android.widget.TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test public void theRewardPileListsThePostsCashAndGoldRankingsPageByPage() throws Exception {
        server = TestApp.server(DATA);
        UserManager.getInstance().login(1, "Mira Holt", "");
        // visible() attaches the window, so the post's list lays out and position 0 has a holder.
        PaiDetailActivity page = Robolectric.buildActivity(PaiDetailActivity.class, new Intent().putExtra("id", 107)).setup().visible().get();
        TestApp.settle();
        PaiDetailVideoAdapter.VideoViewHolder video = (PaiDetailVideoAdapter.VideoViewHolder) page.fragment.recyclerView.findViewHolderForLayoutPosition(0);
        // The pile shows a count of 9 before the dialog opens.
        assertEquals("9", video.pileLayout.countView.getText().toString());
        video.pileLayout.performClick();
        settle();
        RewardListDialog dialog = (RewardListDialog) ShadowDialog.getLatestDialog();
        RewardListAdapter adapter = dialog.adapter;
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        assertEquals(10 + 2 + 1, adapter.getItemCount()); // a page of ten rows, two headers, the footer
        assertEquals("现金排行", text(list, 0, R.id.tv_section));
        assertEquals("Marco", text(list, 1, R.id.tv_nickname));
        assertEquals("10.00元", text(list, 1, R.id.tv_reward_content));
        assertEquals("6.00元", text(list, 2, R.id.tv_reward_content)); // Mira's two rewards
        // This is the logged-in user's own row, so the follow control is INVISIBLE and the row
        // keeps its layout.
        assertEquals(View.INVISIBLE, row(list, 2).findViewById(R.id.tv_focus).getVisibility());

        server.stop(); // the next page fails: the footer offers "again", which asks for it once more
        // The footer is the last item. Scrolling to it asks for the next page, which fails with
        // the server down, so the retry control shows.
        View again = row(list, adapter.getItemCount() - 1).findViewById(R.id.tv_footer_again);
        assertEquals(View.VISIBLE, again.getVisibility());
        server = TestApp.server(DATA);
        again.performClick();
        settle();
        // The retry brings the rest: 11 data rows, 2 headers and the footer make 14, and the
        // footer at position 13 now says there is no more.
        assertEquals(11 + 2 + 1, adapter.getItemCount());
        assertEquals(View.VISIBLE, row(list, 13).findViewById(R.id.tv_footer_nomore).getVisibility());
        // The second header is at position 7, so the first section's rows fill positions 1 to 6
        // and its own rows fill 8 to 12: 6 + 5 = 11.
        assertEquals("金币排行", text(list, 7, R.id.tv_section));
        assertEquals("Jonas Berg", text(list, 12, R.id.tv_nickname));
        assertEquals("5金币", text(list, 12, R.id.tv_reward_content));

        // The control is tapped twice. The first tap follows and relabels it after the server
        // answers; the second, now a chat control, starts ChatActivity with no settle needed.
        View follow = row(list, 12).findViewById(R.id.ll_focus);
        assertEquals("关注", text(list, 12, R.id.tv_focus));
        follow.performClick();
        settle();
        assertEquals("聊天", text(list, 12, R.id.tv_focus));
        follow.performClick();
        assertEquals(ChatActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // The close button is in the header row at position 0, so the helper scrolls back to the
        // top before the tap.
        row(list, 0).findViewById(R.id.imv_close).performClick();
        settle();
        assertFalse(dialog.isShowing());
    }
}
