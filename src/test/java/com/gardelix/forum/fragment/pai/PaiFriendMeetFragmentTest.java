package com.gardelix.forum.fragment.pai;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.gardelix.forum.R;
import com.gardelix.forum.TestApp;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class PaiFriendMeetFragmentTest {
    private ForumServer server;

    @After public void stopServer() {
        if (server != null) server.stop();
    }

    @Test public void likeAndPassTakeTheServersPeopleOffOneByOne() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PaiFriendMeetFragment fragment = new PaiFriendMeetFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestApp.settle();
        assertEquals(4, fragment.mDragCardsView.getChildCount());
        String top = ((TextView) fragment.mDragCardsView.getTopCard().findViewById(R.id.tv_name)).getText().toString();
        fragment.btn_like.performClick();
        assertEquals(3, fragment.mDragCardsView.getChildCount());
        assertEquals(false, top.equals(((TextView) fragment.mDragCardsView.getTopCard().findViewById(R.id.tv_name)).getText().toString()));
        fragment.btn_dislike.performClick();
        fragment.btn_like.performClick();
        fragment.btn_like.performClick();
        assertEquals(View.VISIBLE, fragment.rl_time.getVisibility());
        assertEquals(host.getString(R.string.pai_friend_meet_liked, 3), fragment.tv_time.getText().toString());
        fragment.btn_again.performClick();
        TestApp.settle();
        assertEquals(0, fragment.mDragCardsView.getChildCount());
        assertEquals(View.VISIBLE, fragment.rl_time.getVisibility());
    }
}
