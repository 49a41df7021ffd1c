/*
 * Robolectric tests for the draft list screen. Each test saves drafts straight into the local
 * store through DraftHelper, then builds the activity so its list reads them, and drives buttons
 * inside a row. Afterwards it checks both the store and the adapter count. Deleting goes through a
 * ConfirmDialog. Opening a row starts one of two editors, chosen by whether the draft carries
 * publish page JSON. Publishing a thread draft talks to a stub server built from a JSON file,
 * which teardown stops.
 */
package com.gardelix.forum.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.gardelix.forum.R;
import com.gardelix.forum.TestApp;
import com.gardelix.forum.activity.Forum.ForumPublishActivity;
import com.gardelix.forum.newforum.activity.NewForumPublishActivity;
import com.gardelix.forum.newforum.entity.ForumItemEntity;
import com.gardelix.forum.newforum.entity.PublishForumPageData;
import com.wangjing.dbhelper.model.MyDraftEntity;

import common.app.core.widget.ConfirmDialog;
import common.forum.app.db.DraftHelper;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class MyDraftActivityTest {
    /**
     * Only the publishing test starts a server, so this stays null in the other tests and teardown
     * checks for that.
     */
    private ForumServer server;

    @After public void stop() {
        if (server != null) server.stop();
    }

    /**
     * Every draft gets type id 3 and the same category label, and is stored with the second
     * argument false. It is returned so a test can compare its database id later. A null page
     * leaves the publish JSON null; otherwise fastjson serialises the page, and that JSON decides
     * which editor opens.
     */
    private static MyDraftEntity draft(int type, String content, PublishForumPageData page, int enter) {
        MyDraftEntity d = new MyDraftEntity();
        d.setType(type);
        d.setTypeId(3);
        d.setTypeString("Town talk");
        d.setContent(content);
        d.setForumPublishJson(page == null ? null : JSON.toJSONString(page));
        d.setPublishEnter(enter);
        DraftHelper.saveDraft(d, false);
        return d;
    }

    /**
     * Measuring and laying out the list in a fixed 1080 by 1920 frame makes the RecyclerView
     * create view holders. Without this, findViewHolderForAdapterPosition has nothing to return
     * and row fails.
     */
    private static MyDraftActivity open() {
        MyDraftActivity activity = Robolectric.buildActivity(MyDraftActivity.class).setup().get();
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1080, 1920);
        return activity;
    }

    /**
     * A position with no holder fails here as an assertion, before itemView is read.
     */
    private static View row(MyDraftActivity activity, int position) {
        RecyclerView.ViewHolder holder = activity.recyclerView.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    /**
     * Saved in this order, the photo draft sits in row 0. Cancel must leave both drafts in the
     * store. Confirm must remove only the photo draft, leaving the older text draft in both store
     * and adapter.
     */
    @Test public void listsSavedDraftsAndDeletesOnlyAfterConfirm() {
        draft(0, "older text draft", null, 0);
        MyDraftEntity image = draft(1, "photo draft", null, 0);
        MyDraftActivity activity = open();
        assertEquals(2, activity.adapter.getItemCount());

        row(activity, 0).findViewById(R.id.draft_delete).performClick();   // newest first: the photo draft
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        dialog.getCancelButton().performClick();
        assertEquals(2, DraftHelper.getDrafts().size());

        row(activity, 0).findViewById(R.id.rl_delete).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        assertEquals(1, DraftHelper.getDrafts().size());
        assertEquals("older text draft", DraftHelper.getDrafts().get(0).getContent());
        assertEquals(1, activity.adapter.getItemCount());
    }

    /**
     * Clicking the same delete twice before answering opens two dialogs. Confirming both must
     * still drop just the row-0 draft, so one item remains and it is the older text draft.
     */
    @Test public void aDoubleTapOnDeleteAsksTwiceYetDropsOnlyThatDraft() {
        draft(0, "older text draft", null, 0);
        draft(1, "photo draft", null, 0);
        MyDraftActivity activity = open();
        View delete = row(activity, 0).findViewById(R.id.rl_delete);
        delete.performClick();
        ConfirmDialog first = (ConfirmDialog) ShadowDialog.getLatestDialog();
        delete.performClick();
        first.getConfirmButton().performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals("older text draft", activity.adapter.getItem(0).myDraftEntity.getContent());
    }

    /**
     * A draft with no page JSON opens ForumPublishActivity with its database id and fid "3", the
     * type id turned into a string. A draft with page data and publish enter 2 opens
     * NewForumPublishActivity instead.
     */
    @Test public void opensDraftInItsEditor() {
        MyDraftEntity local = draft(0, "plain draft", null, 0);
        MyDraftActivity activity = open();
        row(activity, 0).findViewById(R.id.root_view).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForumPublishActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(local.getId(), next.getLongExtra("edit_draft_database_id", 0));
        assertEquals("3", next.getStringExtra("fid"));

        PublishForumPageData page = new PublishForumPageData();
        page.title = "Market day";
        MyDraftEntity thread = draft(0, "thread draft", page, 2);
        // A fresh activity is needed so the list rereads the store. The thread draft, saved last,
        // takes row 0 ahead of the plain one.
        activity = open();
        row(activity, 0).findViewById(R.id.root_view).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewForumPublishActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(thread.getId(), next.getLongExtra("edit_draft_database_id", 0));
    }

    /**
     * The thread draft targets forum 3 and has a title and one content item. Its publish button
     * must be enabled. After the click and settle, the draft must be gone from both the store and
     * the list.
     */
    @Test public void publishesThreadDraftThroughServerAndDropsIt() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        PublishForumPageData page = new PublishForumPageData();
        page.target_fid = 3;
        page.title = "Market day";
        ForumItemEntity item = new ForumItemEntity();
        item.content = "Stalls open at nine";
        page.items_data.add(item);
        draft(0, "thread draft", page, 2);
        MyDraftActivity activity = open();
        View publish = row(activity, 0).findViewById(R.id.draft_publish);
        assertEquals(true, publish.isEnabled());
        publish.performClick();
        TestApp.settle();
        assertEquals(0, DraftHelper.getDrafts().size());
        assertEquals(0, activity.adapter.getItemCount());
    }
}
