/*
 * Robolectric tests of the reply composer for thread 501 in forum 3. Publishing starts
 * UpLoadService, which the tests build and run themselves, then poll until a PublishSuccessEvent
 * reaches the bus or a toast appears. Assertions read the server's private state for stored
 * uploads and replies, so they see exactly what was sent. Further tests cover retrying after a
 * failed upload, @-mentions of chat partners, the emoji delete key, and the checks for login and
 * empty content.
 */
package com.gardelix.forum.activity.Forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.TestApp;
import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.service.UpLoadService;
import com.gardelix.forum.wedgit.PasteEditText;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import common.base.account.manager.UserManager;
import lib.forum.app.event.publish.PublishSuccessEvent;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class PostPublicActivityTest {

    private ForumServer server;
    /**
     * Set by onEvent once the test has registered itself on the application bus; the publish loops
     * wait for it.
     */
    private PublishSuccessEvent published;

    @After public void stop() {
        if (server != null) server.stop();
        UserManager.getInstance().logout();
    }

    /**
     * The bus calls this with each published event while the test is registered.
     */
    public void onEvent(PublishSuccessEvent event) {
        published = event;
    }

    private PostPublicActivity open() throws Exception {
        // Opens the composer as a logged-in user with uid 7.
        return open(7, "Ann");
    }

    private PostPublicActivity open(int uid, String name) throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        // uid 0 or below leaves the user logged out, for the login-check test.
        if (uid > 0) UserManager.getInstance().login(uid, name, "");
        // The extras give forum 3, thread 501, reply 9 and the hint text.
        Intent intent = new Intent().putExtra("fid", "3").putExtra("t_id", "501").putExtra("replyId", "9").putExtra("r_hint_Name", "Reply to Lin");
        PostPublicActivity activity = Robolectric.buildActivity(PostPublicActivity.class, intent).setup().get();
        TestApp.settle();
        Field lastClick = g.q.a.a0.AppUtils.class.getDeclaredField("lastClickTime");   // the clock restarts each test: forget earlier taps
        lastClick.setAccessible(true);
        // lastClickTime is static, so the field is set with a null target.
        lastClick.set(null, 0L);
        // One second of main-looper time runs the composer's delayed setup before the test
        // interacts.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return activity;
    }

    /**
     * Reads a named array from the server's private state; a missing array comes back empty, so
     * size checks still work before anything is stored.
     */
    private static JsonArray stored(ForumServer server, String name) throws Exception {
        Field state = ForumServer.class.getDeclaredField("state");
        state.setAccessible(true);
        JsonArray list = ((JsonObject) state.get(server)).getAsJsonArray(name);
        return list == null ? new JsonArray() : list;
    }

    @Test public void sendsTextImageAndAnonymousReplyThroughTheUploadService() throws Exception {
        PostPublicActivity activity = open();
        MyApplication.getBus().register(this);
        View anonymous = activity.findViewById(R.id.tv_niming);
        assertEquals(View.VISIBLE, anonymous.getVisibility());   // forum 3 allows anonymous replies
        anonymous.performClick();

        RecyclerView blocks = activity.findViewById(R.id.rv_add_content);
        PasteEditText input = blocks.getChildAt(0).findViewById(R.id.tv_input_content);
        input.setText("Count me in for Saturday");
        // A four-byte temporary file is the photo, so its stored upload size can be checked
        // exactly.
        File photo = File.createTempFile("river", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        MyApplication.getmSeletedImg().add("file://" + photo.getPath());
        // The photo is added to the shared selection list, then the picker's result is delivered
        // by hand with BACK_POSITION 0.
        activity.onActivityResult(PostPublicActivity.REQUEST_CODE_PHOTO, Activity.RESULT_OK, new Intent().putExtra("BACK_POSITION", 0));
        TestApp.settle();

        activity.findViewById(R.id.tv_forum_publish).performClick();
        Intent upload = shadowOf(activity).getNextStartedService();
        assertEquals(UpLoadService.class.getName(), upload.getComponent().getClassName());
        // Robolectric only records the started service, so it is built from that intent and given
        // one start command.
        Robolectric.buildService(UpLoadService.class, upload).create().startCommand(0, 1);
        // The upload finishes asynchronously, so the loop idles the main looper every 20ms until
        // the event arrives or ten seconds pass.
        for (long end = System.currentTimeMillis() + 10_000; published == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            TestApp.settle();
        }

        JsonArray uploads = stored(server, "uploads");
        // One upload of four bytes is stored, and the reply points to it.
        assertEquals(1, uploads.size());
        assertEquals(4, uploads.get(0).getAsJsonObject().get("size").getAsInt());
        JsonObject reply = stored(server, "forum_replies").get(0).getAsJsonObject();
        assertEquals("501", reply.get("tid").getAsString());
        // The anonymous toggle tapped earlier is sent as "1".
        assertEquals("1", reply.get("anonymous").getAsString());
        JsonObject block = reply.getAsJsonArray("content").get(0).getAsJsonObject();
        assertEquals("Count me in for Saturday", block.get("inputContent").getAsString());
        // The image in the reply's content block is the key the server gave the upload.
        assertEquals(uploads.get(0).getAsJsonObject().get("key").getAsString(),
                block.getAsJsonArray("imagePath").get(0).getAsJsonObject().get("url").getAsString());
        assertEquals("501", published.getTid());
        assertTrue(activity.isFinishing());
        MyApplication.getBus().unregister(this);
    }

    /**
     * Runs the service the last publish started, then polls every 20ms for up to ten seconds until
     * done reports true.
     */
    private static void upload(PostPublicActivity activity, java.util.function.BooleanSupplier done) throws Exception {
        Robolectric.buildService(UpLoadService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            TestApp.settle();
        }
    }

    @Test public void publishingAgainAfterAFailedUploadSendsTheReply() throws Exception {
        PostPublicActivity activity = open();
        MyApplication.getBus().register(this);
        RecyclerView blocks = activity.findViewById(R.id.rv_add_content);
        ((PasteEditText) blocks.getChildAt(0).findViewById(R.id.tv_input_content)).setText("Count me in");
        File photo = File.createTempFile("river", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        MyApplication.getmSeletedImg().add("file://" + photo.getPath());
        activity.onActivityResult(PostPublicActivity.REQUEST_CODE_PHOTO, Activity.RESULT_OK, new Intent().putExtra("BACK_POSITION", 0));
        TestApp.settle();

        server.stop();   // the first upload meets a network error
        activity.findViewById(R.id.tv_forum_publish).performClick();
        // The wait ends on the reply-failed toast.
        upload(activity, () -> "帖子回复失败".equals(ShadowToast.getTextOfLatestToast()));
        // A new server is started and the user logged in again before the retry.
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        UserManager.getInstance().login(7, "Ann", "");
        activity.findViewById(R.id.tv_forum_publish).performClick();
        upload(activity, () -> published != null);
        // The retried publish succeeds and the stored reply keeps the text typed before the
        // failure.
        assertEquals("Count me in", stored(server, "forum_replies").get(0).getAsJsonObject()
                .getAsJsonArray("content").get(0).getAsJsonObject().get("inputContent").getAsString());
        MyApplication.getBus().unregister(this);
    }

    @Test public void atPicksAChatPartnerWhoseMentionGoesOutWithTheReply() throws Exception {
        PostPublicActivity activity = open(1, "Mira Holt");   // Mira chats one to one with Jonas
        activity.findViewById(R.id.img_at).performClick();
        TestApp.settle();
        ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The picker lists the user's one-to-one chat partners, here a single name.
        assertEquals("[Jonas Berg]", java.util.Arrays.toString(picker.getItems()));
        picker.clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        RecyclerView blocks = activity.findViewById(R.id.rv_add_content);
        PasteEditText input = blocks.getChildAt(0).findViewById(R.id.tv_input_content);
        // Choosing a partner inserts "@name " followed by a space at the cursor.
        assertEquals("@Jonas Berg ", input.getText().toString());
        input.append("see you there");
        activity.findViewById(R.id.tv_forum_publish).performClick();
        TestApp.settle();
        JsonObject block = stored(server, "forum_replies").get(0).getAsJsonObject().getAsJsonArray("content").get(0).getAsJsonObject();
        // The stored reply replaces the mention with at-markup holding the partner's uid, and
        // keeps the typed text after it.
        assertEquals("[at uid=2]Jonas Berg[/at] see you there", block.get("inputContent").getAsString());
    }

    @Test public void theEmojiPanelsDeleteKeyTakesAWholeCodeButOnlyAPlainBracket() throws Exception {
        PostPublicActivity activity = open();
        RecyclerView blocks = activity.findViewById(R.id.rv_add_content);
        PasteEditText input = blocks.getChildAt(0).findViewById(R.id.tv_input_content);
        input.setText("Bring cake[cake] and drinks :]");
        input.setSelection(input.length());
        activity.findViewById(R.id.img_face).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView panel = (GridView) ((ViewGroup) activity.findViewById(R.id.emoji_viewpager)).getChildAt(0);
        // The last cell of the first emoji page is the delete key.
        int delete = panel.getCount() - 1;
        panel.performItemClick(null, delete, delete);
        // ":]" is not an emoji code, so delete removes only the closing bracket.
        assertEquals("Bring cake[cake] and drinks :", input.getText().toString());
        input.setText("Bring cake[cake]");
        input.setSelection(input.length());
        panel.performItemClick(null, delete, delete);
        // With "[cake]" at the cursor, delete removes the whole code at once.
        assertEquals("Bring cake", input.getText().toString());
    }

    @Test public void atAsksLoginFirstAndSaysWhenNobodyIsThereToMention() throws Exception {
        PostPublicActivity activity = open(0, null);
        activity.findViewById(R.id.img_at).performClick();
        TestApp.settle();
        // A logged-out @ tap opens the login screen instead of the picker.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        UserManager.getInstance().login(11, "Lina", "");   // Lina chats with nobody
        activity.findViewById(R.id.img_at).performClick();
        TestApp.settle();
        assertEquals("Nobody to mention yet: the people you chat with show here",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * With no text and no image, publish shows the empty-content toast and stores no reply.
     */
    @Test public void refusesAnEmptyReply() throws Exception {
        PostPublicActivity activity = open();
        activity.findViewById(R.id.tv_forum_publish).performClick();
        TestApp.settle();
        assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored(server, "forum_replies").size());
        // No upload service is started for the empty reply.
        assertEquals(null, shadowOf(activity).getNextStartedService());
    }
}
