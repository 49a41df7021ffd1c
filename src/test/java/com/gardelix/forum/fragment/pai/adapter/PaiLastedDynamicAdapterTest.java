/*
 * Checks PaiLastedDynamicAdapter by binding rows by hand, using posts fetched from the stub forum
 * server. Each test fetches the hot feed through the app's ApiClient and turns each module's data
 * into an InfoFlowPaiEntity wrapped in a PaiDynamicItem. It then creates and binds view holders in
 * a plain FrameLayout and reads any started activity from the host's shadow. The first test covers
 * view types, bound texts and a guard against a second tap across two rows. The second test
 * changes the stub JSON so every post has a reply, then long-presses that reply.
 */
package com.gardelix.forum.fragment.pai.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.gardelix.forum.R;
import com.gardelix.forum.TestApp;
import com.gardelix.forum.activity.Pai.PaiDetailActivity;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.gardelix.forum.base.module.BaseQfDelegateAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity;
import com.gardelix.forum.entity.infoflowmodule.base.ModuleItemEntity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import common.base.network.ApiClient;
import common.forum.core.module.pai.item.PaiDynamicItem;
import lib.forum.app.api.LikeApi;
import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class PaiLastedDynamicAdapterTest {
    private ForumServer server;

    @After public void stopServer() {
        if (server != null) server.stop();
    }

    @Test public void showsTheServersPostsAndASecondQuickTapOpensNothing() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        List<PaiDynamicItem> items = new ArrayList<>();
        // execute runs the request synchronously on the test thread, so the items exist before the
        // adapter is built.
        for (ModuleItemEntity module : ApiClient.getInstance().create(LikeApi.class).getHotFeed(1, 2).execute().body().getData().getFeed()) {
            items.add(new PaiDynamicItem(BaseQfDelegateAdapter.getInfoFlowEntity(module.getData(), InfoFlowPaiEntity.class)));
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PaiLastedDynamicAdapter adapter = new PaiLastedDynamicAdapter(items, host.getSupportFragmentManager());
        // The unattached parent only supplies layout params for inflation.
        FrameLayout parent = new FrameLayout(host);
        // The feed must hold at least two posts.
        for (int position = 0; position < 2; position++) {
            InfoFlowPaiEntity post = items.get(position).getEntity();
            BaseViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
            // Posts with a video use view type 1, and all others use type 0.
            assertEquals(post.getVideo() != null ? 1 : 0, adapter.getItemViewType(position));
            assertEquals(post.getNickname(), ((TextView) holder.getView(R.id.tv_name)).getText().toString());
            assertEquals(post.getContent(), ((TextView) holder.getView(R.id.expandable_text)).getText().toString());
            // Two rows are tapped back to back: the first opens PaiDetailActivity and the second
            // opens nothing. getNextStartedActivity removes the intent it returns, so each pass
            // sees only its own tap.
            holder.getView(R.id.expandable_text).performClick();
            Intent detail = shadowOf(host).getNextStartedActivity();
            assertEquals(position == 0 ? PaiDetailActivity.class.getName() : null, detail == null ? null : detail.getComponent().getClassName());
        }
    }

    @Test public void aLongPressOnAReplyOffersToCopyItAndOpensNothing() throws Exception {
        // Reads the stub data as JSON so it can be changed before the server starts.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/forum-data.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject reply = new JsonObject();
        reply.addProperty("nickname", "Ben");
        reply.addProperty("content", "Lovely light");
        JsonArray replies = new JsonArray();
        replies.add(reply);
        // The same one-reply array is attached to every post in pai_posts, so whichever post comes
        // first carries the reply.
        for (JsonElement post : data.getAsJsonArray("pai_posts")) post.getAsJsonObject().add("replies", replies);
        server = TestApp.server(data.toString());
        ModuleItemEntity module = ApiClient.getInstance().create(LikeApi.class).getHotFeed(1, 2).execute().body().getData().getFeed().get(0);
        List<PaiDynamicItem> items = new ArrayList<>(List.of(new PaiDynamicItem(BaseQfDelegateAdapter.getInfoFlowEntity(module.getData(), InfoFlowPaiEntity.class))));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PaiLastedDynamicAdapter adapter = new PaiLastedDynamicAdapter(items, host.getSupportFragmentManager());
        FrameLayout parent = new FrameLayout(host);
        // Attaching the parent to the activity puts the row in a window, so the delayed long-press
        // check posted on touch-down can run when the main looper idles.
        host.setContentView(parent);
        BaseViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        parent.addView(holder.itemView);
        adapter.onBindViewHolder(holder, 0);
        View row = holder.getView(R.id.tv_pinglun_one);
        // The first reply row shows the name and content joined by a colon and a space.
        assertEquals("Ben: Lovely light", ((TextView) row).getText().toString());
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Idling for twice the long-press timeout passes the threshold, so the long press fires
        // before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2L * ViewConfiguration.getLongPressTimeout()));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 2L * ViewConfiguration.getLongPressTimeout(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The long press opens a dialog whose first item is Copy.
        assertEquals("Copy", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
        assertNull(shadowOf(host).getNextStartedActivity()); // the tap's reply screen stays shut
    }
}
