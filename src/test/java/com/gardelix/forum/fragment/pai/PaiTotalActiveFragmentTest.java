package com.gardelix.forum.fragment.pai;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.gardelix.forum.MyApplication;
import com.gardelix.forum.TestApp;

import java.io.File;
import java.util.List;

import lib.forum.core.event.ActiveChangeEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class PaiTotalActiveFragmentTest {
    private ForumServer server;

    @After public void stopServer() {
        if (server != null) server.stop();
    }

    @Test public void ranksTheServersUsersByActivityPageByPage() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PaiTotalActiveFragment fragment = new PaiTotalActiveFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestApp.settle();
        assertEquals(11, fragment.adapter.getItemCount());
        List<String> first = TestApp.texts(fragment.recyclerView.getChildAt(0));
        assertEquals(List.of("1", "Ben", "7 activity", "Follow"), first);
        fragment.handler.sendEmptyMessage(PaiTotalActiveFragment.MSG_LOAD_PAGE);
        TestApp.settle();
        assertEquals(13, fragment.adapter.getItemCount());
        assertEquals(3, fragment.page);
        MyApplication.getBus().post(new ActiveChangeEvent(true, 11, 1));
        TestApp.settle();
        assertEquals(List.of("5", "Lina", "1 activity", "Followed"), TestApp.texts(fragment.recyclerView.getChildAt(4)));
    }
}
