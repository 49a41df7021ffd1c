/*
 * The activity is opened on tab 1, and the test checks what the forum tab shows from the server
 * data. It covers the texts shown and hidden, how many posts the plate adapter holds, the view
 * type chosen for each of the first three rows, and the post opened by a tap. It then checks that
 * more items arrive once the scroll view is at its end and the adapter's handler gets message 1.
 */
package com.gardelix.forum.fragment.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.MainTabActivity;
import com.gardelix.forum.R;
import com.gardelix.forum.TestApp;
import com.gardelix.forum.activity.Forum.PostActivity;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ForumServer;

/**
 * The 6000dp height lets the pinned posts, the plate list and the hot posts all be laid out at the
 * same time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h6000dp")
public class ForumHomePlateAdapterTest {
    private ForumServer server;

    @After public void stop() {
        if (server != null) server.stop();
    }

    @Test public void forumTabShowsPlatesAndHotPostsFromTheServer() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        // The "tab" extra selects which tab MainTabActivity opens on, here tab 1.
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class, new Intent().putExtra("tab", 1)).setup().get();
        TestApp.settle();
        List<String> texts = TestApp.texts(home);
        for (String shown : new String[]{"Forum rules: read before posting", "How to get your account verified", "Show all pinned",
                "Moderator Lin", "River walk cleanup this Saturday", "Best noodle shop near the old bridge?", "Neighbourhood question #5",
                "Hot: new bus line 12 timetable", "Hot: who lost a grey cat?"}) {
            // Each text only has to be contained in one of the shown texts, and the whole list is
            // printed if the check fails.
            assertTrue(shown + " in " + texts, texts.stream().anyMatch(t -> t.contains(shown)));
        }
        // This title must not appear anywhere on the tab.
        assertTrue(texts.stream().noneMatch(t -> t.contains("Moderator elections")));
        RecyclerView plates = home.findViewById(R.id.rv_forum_plates);
        ForumHomePlateAdapter adapter = (ForumHomePlateAdapter) plates.getAdapter();
        // The first load fills the adapter with 10 posts.
        assertEquals(10, adapter.plateList.size());
        assertEquals(ForumHomePlateAdapter.VIEW_TYPE_NO_IMAGE, adapter.getItemViewType(0));
        assertEquals(ForumHomePlateAdapter.VIEW_TYPE_ONE_IMAGE, adapter.getItemViewType(1));
        assertEquals(ForumHomePlateAdapter.VIEW_TYPE_MORE_IMAGE, adapter.getItemViewType(2));

        // Tapping the row at position 1 must start PostActivity, with the post's id passed as the
        // string extra "tid".
        plates.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent post = shadowOf(home).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("502", post.getStringExtra("tid"));

        // The scroll view is moved to its end before the handler message is sent. After the
        // settle, the list has grown from 10 to 13.
        home.findViewById(R.id.sv_forum).scrollTo(0, 100000);
        adapter.handler.sendEmptyMessage(1);
        TestApp.settle();
        assertEquals(13, adapter.plateList.size());
    }
}
