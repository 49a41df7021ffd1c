/*
 * Robolectric tests of the reply bottom sheet, opened over a LoginActivity against a ForumServer
 * started from the stub data file. They check its peek height, paging, sending, deleting and the
 * server's own delete rules. UserManager is a shared singleton, so the @After hook logs out as
 * well as stopping the server; otherwise a login would carry into the next test. The first sheet
 * is built with 12 as its fourth argument, and the sheet reopened after three sends gets 15.
 */
package com.gardelix.forum.wedgit.PaiReplyListView;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.R;
import com.gardelix.forum.TestApp;
import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.activity.Pai.adapter.PaiReplyAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import common.base.account.manager.UserManager;
import common.base.network.ApiClient;
import lib.forum.app.api.LikeApi;
import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class PaiReplyListViewTest {

    /**
     * Null until a test starts one, which is why stopServer checks it.
     */
    private ForumServer server;

    @After public void stopServer() {
        if (server != null) server.stop();
        UserManager.getInstance().logout();
    }

    /**
     * Joins the content of each PaiReplyAdapter in list order, each followed by '|', so one string
     * shows both the replies' text and their order.
     */
    private static String contents(PaiReplyListView sheet) {
        StringBuilder s = new StringBuilder();
        for (PaiReplyAdapter a : sheet.adapter.findAdaptersByType(PaiReplyAdapter.class)) s.append(a.getReplyEntity().getContent()).append('|');
        return s.toString();
    }

    @Config(qualifiers = "xxhdpi")
    @Test public void theSheetOpensAsTallAsItsContent() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        PaiReplyListView sheet = new PaiReplyListView(host, host.getSupportFragmentManager(), 104, 12, 0);
        sheet.show();
        TestApp.settle();
        View content = sheet.findViewById(R.id.rl_content);
        // The collapsed sheet's peek height must equal the content layout's height. The xxhdpi
        // qualifier makes density scaling take part in both values.
        assertEquals(content.getLayoutParams().height, BottomSheetBehavior.from(sheet.findViewById(R.id.design_bottom_sheet)).getPeekHeight());
    }

    @Test public void pagesTheRepliesAndKeepsASentReplyUntilDeleted() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        PaiReplyListView sheet = new PaiReplyListView(host, host.getSupportFragmentManager(), 104, 12, 0);
        sheet.show();
        TestApp.settle();
        // The first load brings ten replies, and page then reads 2, one past the page already
        // loaded.
        assertEquals(10, sheet.adapter.findAdaptersByType(PaiReplyAdapter.class).size());
        assertEquals(2, sheet.page);

        RecyclerView list = sheet.findViewById(R.id.recyclerView);
        // Scrolling to the last item loads the next page. Only two more replies come back, so the
        // count is twelve.
        list.scrollToPosition(sheet.adapter.getItemCount() - 1);
        TestApp.settle();
        assertEquals(12, sheet.adapter.findAdaptersByType(PaiReplyAdapter.class).size());
        // Cutting from the last "Reply 12" proves it is the final entry: anything after it would
        // make the tail longer than its own text and separator.
        assertEquals("Reply 12 to Omar|", contents(sheet).substring(contents(sheet).lastIndexOf("Reply 12")));

        // Sending needs a login; the user id 1 matters again for the delete checks below.
        UserManager.getInstance().login(1, "Mira Holt", "");
        for (String text : new String[]{"First look", "Second look", "Lovely shot"}) { // one sheet, three replies
            // Each round taps the reply bar to open the input, then sets the text and sends.
            // Settling after both steps lets the input appear and the send finish before the next
            // round.
            sheet.findViewById(R.id.ll_reply).performClick();
            TestApp.settle();
            sheet.replyView.input.setText(text);
            sheet.replyView.send();
            TestApp.settle();
        }
        // The sheet opened with 12 and three replies were sent, so the label counts 15. Each new
        // reply goes to the top, so the last one sent comes first.
        assertEquals("15条评论", sheet.replyCountText.getText().toString());
        List<PaiReplyAdapter> replies = sheet.adapter.findAdaptersByType(PaiReplyAdapter.class);
        assertEquals("Lovely shot", replies.get(0).getReplyEntity().getContent());
        assertEquals("Second look", replies.get(1).getReplyEntity().getContent());

        // A second sheet for the same post loads from the server again. Seeing the sent reply
        // first there shows the server stored it, not just the first sheet's list.
        PaiReplyListView reopened = new PaiReplyListView(host, host.getSupportFragmentManager(), 104, 15, 0);
        reopened.show();
        TestApp.settle();
        assertEquals("Lovely shot", reopened.adapter.findAdaptersByType(PaiReplyAdapter.class).get(0).getReplyEntity().getContent());
        reopened.dismiss();

        // Back in the first sheet, position 0 is the user's own latest reply, so its delete
        // control is visible. Deleting it brings the label and the list down from 15 to 14.
        list.scrollToPosition(0);
        TestApp.settle();
        View delete = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        TestApp.settle();
        assertEquals("14条评论", sheet.replyCountText.getText().toString());
        assertEquals(14, sheet.adapter.findAdaptersByType(PaiReplyAdapter.class).size());
        // Position 2 is by another author: its delete control is INVISIBLE, so the row keeps its
        // layout.
        list.scrollToPosition(2);
        TestApp.settle();
        assertEquals(View.INVISIBLE, list.getLayoutManager().findViewByPosition(2).findViewById(R.id.tv_delete).getVisibility()); // another's

        // The API is also called directly, so that the server itself is shown to refuse. The
        // second argument is 1 for another author's reply, and 0 for a reply that user 1 sent,
        // which the server answers by asking for a login.
        LikeApi api = ApiClient.getInstance().create(LikeApi.class);
        int omars = sheet.adapter.findAdaptersByType(PaiReplyAdapter.class).get(2).getReplyEntity().getId();
        assertEquals("only its author may delete a reply", api.deleteReply(omars, 1).execute().body().getText());
        assertEquals("please log in first", api.deleteReply(replies.get(1).getReplyEntity().getId(), 0).execute().body().getText());
    }
}
