package com.gardelix.forum.fragment.pai.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        for (ModuleItemEntity module : ApiClient.getInstance().create(LikeApi.class).getHotFeed(1, 2).execute().body().getData().getFeed()) {
            items.add(new PaiDynamicItem(BaseQfDelegateAdapter.getInfoFlowEntity(module.getData(), InfoFlowPaiEntity.class)));
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PaiLastedDynamicAdapter adapter = new PaiLastedDynamicAdapter(items, host.getSupportFragmentManager());
        FrameLayout parent = new FrameLayout(host);
        for (int position = 0; position < 2; position++) {
            InfoFlowPaiEntity post = items.get(position).getEntity();
            BaseViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
            assertEquals(post.getVideo() != null ? 1 : 0, adapter.getItemViewType(position));
            assertEquals(post.getNickname(), ((TextView) holder.getView(R.id.tv_name)).getText().toString());
            assertEquals(post.getContent(), ((TextView) holder.getView(R.id.expandable_text)).getText().toString());
            holder.getView(R.id.expandable_text).performClick();
            Intent detail = shadowOf(host).getNextStartedActivity();
            assertEquals(position == 0 ? PaiDetailActivity.class.getName() : null, detail == null ? null : detail.getComponent().getClassName());
        }
    }
}
