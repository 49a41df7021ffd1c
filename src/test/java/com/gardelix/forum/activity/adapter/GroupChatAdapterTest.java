package com.gardelix.forum.activity.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.R;
import com.gardelix.forum.TestApp;
import com.gardelix.forum.activity.Chat.ChatActivity;
import com.gardelix.forum.entity.my.GroupChatEntity;
import com.hyphenate.chat.EMMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import common.base.account.manager.UserManager;
import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class GroupChatAdapterTest {
    private ForumServer server;

    @After public void stop() {
        server.stop();
        UserManager.getInstance().logout();
    }

    private static GroupChatEntity group(int gid, String name) {
        GroupChatEntity group = new GroupChatEntity();
        group.setGid(gid);
        group.setEid("group-" + gid);
        group.setName(name);
        group.setCover("https://img.example/group/" + gid + ".png");
        group.setDesc("desc");
        return group;
    }

    @Test public void joinsAGroupWithRoomAndIsLateForAFullOne() throws Exception {
        server = TestApp.server(new File("stubs/server/forum-data.json"));
        UserManager.getInstance().login(1, "Mira Holt", "");
        ChatActivity host = Robolectric.buildActivity(ChatActivity.class).setup().get();
        List<GroupChatEntity> groups = new ArrayList<>();
        groups.add(group(1, "Trail runners"));
        groups.add(group(2, "Bread bakers"));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new GroupChatAdapter(host, R.layout.item_group_chat, groups));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_add_group).performClick();
        TestApp.settle();
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("group-1", chat.getStringExtra("uid"));
        ChatActivity group = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        TestApp.settle();
        TestApp.assertShows(group.recyclerView, "Sunday run at 8, meet at the bridge.");
        group.etContent.setText("Count me in");
        group.tvSend.performClick();
        TestApp.settle();
        EMMessage sent = group.messages.get(1);
        assertEquals(EMMessage.ChatType.GroupChat, sent.getChatType());
        assertEquals("Trail runners", sent.getStringAttribute("groupname", ""));
        TestApp.assertShows(group.recyclerView, "Count me in");

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_add_group).performClick();
        TestApp.settle();
        assertEquals("啊哦~你来晚了一步，看看别的群吧！", ShadowToast.getTextOfLatestToast());
    }
}
