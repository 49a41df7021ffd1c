package com.gardelix.forum.wedgit.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.TestApp;
import com.gardelix.forum.entity.reward.RewardListEntity;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class RewardListAdapterTest {

    private ForumServer server;

    @After public void stopServer() {
        if (server != null) server.stop();
    }

    @Test public void showsSectionsItemsFooterAndFollowsThroughTheServer() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> messages = new ArrayList<>();
        RewardListAdapter adapter = new RewardListAdapter(activity, new Handler(Looper.getMainLooper(), m -> messages.add(m.what)));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.addRewardData(new Gson().fromJson("{\"cash\":[{\"uid\":1,\"username\":\"Mira Holt\",\"sign\":\"5.00元\",\"floor\":1,\"followed\":1},"
                + "{\"uid\":2,\"username\":\"Jonas Berg\",\"sign\":\"1.00元\",\"floor\":2,\"followed\":0}],"
                + "\"gold\":[{\"uid\":3,\"username\":\"Ann\",\"sign\":\"20金币\",\"floor\":1,\"followed\":0}]}", RewardListEntity.DataEntity.class));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        assertEquals(6, adapter.getItemCount());
        RewardListAdapter.SectionViewHolder cash = (RewardListAdapter.SectionViewHolder) list.findViewHolderForAdapterPosition(0);
        RewardListAdapter.SectionViewHolder gold = (RewardListAdapter.SectionViewHolder) list.findViewHolderForAdapterPosition(3);
        assertEquals("现金排行", cash.tvSection.getText().toString());
        assertEquals("金币排行", gold.tvSection.getText().toString());
        assertEquals(View.GONE, gold.imvClose.getVisibility());
        RewardListAdapter.ItemViewHolder ann = (RewardListAdapter.ItemViewHolder) list.findViewHolderForAdapterPosition(4);
        assertEquals("Ann", ann.tvNickname.getText().toString());

        RewardListAdapter.ItemViewHolder jonas = (RewardListAdapter.ItemViewHolder) list.findViewHolderForAdapterPosition(2);
        assertEquals("关注", jonas.tvFocus.getText().toString());
        jonas.llFocus.performClick();
        TestApp.settle();
        assertEquals("聊天", jonas.tvFocus.getText().toString());

        adapter.setFooterState(RewardListAdapter.STATE_ERROR);
        list.layout(0, 0, 480, 2000);
        TextView again = ((RewardListAdapter.FooterViewHolder) list.findViewHolderForAdapterPosition(5)).tvFooterAgain;
        assertEquals(View.VISIBLE, again.getVisibility());
        again.performClick();
        cash.imvClose.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(3, 4), messages);
    }
}
