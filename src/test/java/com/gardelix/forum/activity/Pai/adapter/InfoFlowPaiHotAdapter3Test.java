/*
 * Checks, under Robolectric with a stub forum server, that the hot-post module lists every post of
 * the hot feed in its inner grid and rebinds a cell correctly. It also checks that a like tapped
 * in the grid updates both the cell and the server. hot() reads the feed synchronously through
 * LikeApi and converts each module to InfoFlowPaiEntity, so every call reflects the server's
 * current state. The grid is compared against one read, and the like is confirmed by later reads.
 * stopServer stops the server and logs out after each test.
 */
package com.gardelix.forum.activity.Pai.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.R;
import com.gardelix.forum.TestApp;
import com.gardelix.forum.activity.infoflowmodule.viewholder.BaseView;
import com.gardelix.forum.base.module.BaseQfDelegateAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity;
import com.gardelix.forum.entity.infoflowmodule.base.ModuleItemEntity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.base.account.manager.UserManager;
import common.base.network.ApiClient;
import lib.forum.app.api.LikeApi;
import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class InfoFlowPaiHotAdapter3Test {
    private ForumServer server;

    @After public void stopServer() {
        if (server != null) server.stop();
        UserManager.getInstance().logout();
    }

    private static List<InfoFlowPaiEntity> hot() throws Exception {
        List<InfoFlowPaiEntity> posts = new ArrayList<>();
        // execute() runs the call on this thread; a failed call yields a null body, and the chain
        // then throws a NullPointerException.
        for (ModuleItemEntity module : ApiClient.getInstance().create(LikeApi.class).getHotFeed(1, 0).execute().body().getData().getFeed()) {
            posts.add(BaseQfDelegateAdapter.getInfoFlowEntity(module.getData(), InfoFlowPaiEntity.class));
        }
        return posts;
    }

    @Test public void gridShowsTheHotPostsAndALikeReachesTheServer() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        List<InfoFlowPaiEntity> posts = hot();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InfoFlowPaiHotAdapter3 module = new InfoFlowPaiHotAdapter3(host, posts);
        // The outer cell is created and bound by hand, with no RecyclerView around it; its inner
        // RecyclerView then holds the grid adapter checked below.
        BaseView cell = module.onCreateViewHolder(new FrameLayout(host), 213);
        module.bindItem(cell, 0, 0);
        ContentAdapter grid = (ContentAdapter) ((RecyclerView) cell.getView(R.id.recyclerView)).getAdapter();
        assertEquals(posts.size(), grid.getItemCount());

        BaseView item = grid.onCreateViewHolder(new FrameLayout(host), 0);
        grid.onBindViewHolder(item, 0);
        assertEquals(posts.get(0).getNickname(), ((TextView) item.getView(R.id.tv_name)).getText().toString());
        posts.get(1).avatar = null; // the cell, bound again to a post without an avatar, shows that post's name and likes
        grid.onBindViewHolder(item, 1);
        assertEquals(posts.get(1).getNickname(), ((TextView) item.getView(R.id.tv_name)).getText().toString());
        assertEquals("" + posts.get(1).getLike_num(), ((TextView) item.getView(R.id.tv_zan_num)).getText().toString());
        // The cell goes back to post 0, whose like count is read before login so that the expected
        // value is that count plus one.
        grid.onBindViewHolder(item, 0);
        int likes = posts.get(0).getLike_num();
        UserManager.getInstance().login(7, "Kim", "");
        // The tap comes after login, so the like goes out as uid 7.
        item.getView(R.id.ll_zan).performClick();
        // Runs the main looper forward two seconds for delayed UI work, then TestApp.settle lets
        // the rest finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestApp.settle();
        assertEquals("" + (likes + 1), ((TextView) item.getView(R.id.tv_zan_num)).getText().toString());
        // Fresh reads of the feed show the server stored both the liked flag and the higher count,
        // not just the cell's text.
        assertEquals(1, hot().get(0).getIs_liked());
        assertEquals(likes + 1, hot().get(0).getLike_num());
    }
}
