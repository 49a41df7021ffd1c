/*
 * Robolectric tests of PostActivity as a router that does not show a post itself. Given a link or
 * extras, it loads the forum's base setting and then starts the post screen with the parameters
 * moved to its extras, finishing itself whenever it starts something. With no base setting in the
 * server data, nothing is started.
 */
package com.gardelix.forum.activity.Forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.gardelix.forum.TestApp;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.app.base.util.AppConfig;
import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class PostActivityTest {
    private ForumServer server;

    @After public void stop() {
        AppConfig.getInstance().initIndex = null;
        if (server != null) server.stop();
    }

    /**
     * Returns the intent PostActivity started, or null; an activity that started one must also be
     * finishing.
     */
    private Intent route(Intent intent) throws Exception {
        PostActivity post = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
        TestApp.settle();
        Intent next = shadowOf(post).getNextStartedActivity();
        if (next != null) assertTrue(post.isFinishing());
        return next;
    }

    @Test public void linkOpensThePostAfterTheBaseSetting() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        // The link's tid and replyid become the extras tid and reply_id, and the forum id 3 comes
        // from the loaded base setting.
        Intent next = route(new Intent(Intent.ACTION_VIEW, Uri.parse("gardelix://post?tid=42&replyid=7")));
        assertEquals(SystemPostActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getStringExtra("tid"));
        assertEquals("7", next.getStringExtra("reply_id"));
        assertEquals(3, AppConfig.getInstance().getForumId());
    }

    @Test public void extrasArePassedOn() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        Intent next = route(new Intent().putExtra("tid", "9").putExtra("target_page", 2).putExtra("toComment", true));
        assertEquals("9", next.getStringExtra("tid"));
        // Without a reply id the forwarded reply_id is "0", while target_page and toComment pass
        // through unchanged.
        assertEquals("0", next.getStringExtra("reply_id"));
        assertEquals(2, next.getIntExtra("target_page", 0));
        assertTrue(next.getBooleanExtra("toComment", false));
    }

    @Test public void withoutTheBaseSettingNothingOpens() throws Exception {
        // The server data is an empty JSON object, so no base setting loads and PostActivity
        // starts nothing.
        server = TestApp.server("{}");
        assertNull(route(new Intent().putExtra("tid", "9")));
    }
}
