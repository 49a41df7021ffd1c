/*
 * Binds the Pai recommend bar and topic adapters to data fetched from the stub forum server and
 * checks where a tap on each one leads. The data comes from one synchronous getPaiRecommend call.
 * Each adapter gets one holder, created with view type 0 and bound by hand in an unattached
 * FrameLayout, and the started intent is read back from the host's shadow.
 */
package com.gardelix.forum.fragment.pai.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.gardelix.forum.TestApp;
import com.gardelix.forum.activity.Pai.PaiDetailActivity;
import com.gardelix.forum.activity.Pai.PaiTagActivity;
import com.gardelix.forum.entity.pai.PaiRecommendEntity;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.app.main.api.HomeTabApi;
import common.base.network.ApiClient;
import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class PaiRecommendFragmentAdaptersTest {
    private ForumServer server;

    @After public void stopServer() {
        if (server != null) server.stop();
    }

    @Test public void barsAndTopicsFromTheServerOpenTheirScreens() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        PaiRecommendEntity.DataEntity data = ApiClient.getInstance().create(HomeTabApi.class).getPaiRecommend().execute().body().getData();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(host);

        PaiRecommendFragment_BarAdapter bars = new PaiRecommendFragment_BarAdapter(host, data.getBar());
        // The bar adapter shows one item per bar entry.
        assertEquals(data.getBar().size(), bars.getItemCount());
        PaiRecommendFragment_BarAdapter.BarViewHolder bar = (PaiRecommendFragment_BarAdapter.BarViewHolder) bars.onCreateViewHolder(parent, 0);
        bars.onBindViewHolder(bar, 0);
        assertEquals(data.getBar().get(0).getNickname(), bar.nameView.getText().toString());
        // Tapping the bar image opens PaiDetailActivity, with the bar's numeric id passed as a
        // string extra.
        bar.imageView.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(PaiDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("" + data.getBar().get(0).getId(), detail.getStringExtra("id"));

        PaiRecommendFragment_RemAdapter topics = new PaiRecommendFragment_RemAdapter(host, data.getTopics());
        PaiRecommendFragment_RemAdapter.TopicViewHolder topic = (PaiRecommendFragment_RemAdapter.TopicViewHolder) topics.onCreateViewHolder(parent, 0);
        // Binding position 1 checks the second topic in the stub data: Town life, with tag id 2.
        topics.onBindViewHolder(topic, 1);
        assertEquals("Town life", topic.titleView.getText().toString());
        // Tapping the topic's container opens PaiTagActivity, with the tag id passed as a string
        // extra.
        topic.containerView.performClick();
        Intent tag = shadowOf(host).getNextStartedActivity();
        assertEquals(PaiTagActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("2", tag.getStringExtra("tag_id"));
    }
}
