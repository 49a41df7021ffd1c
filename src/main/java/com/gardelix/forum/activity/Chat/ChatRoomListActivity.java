package com.gardelix.forum.activity.Chat;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.adapter.GroupChatAdapter;
import com.gardelix.forum.base.BaseActivity;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.SimpleQfCallback;
import com.gardelix.forum.entity.my.GroupChatEntity;

import java.util.ArrayList;
import java.util.List;

import common.base.account.manager.UserManager;
import common.base.network.ApiClient;
import core.app.base.api.GroupApi;

/**
 * The chat rooms (聊天室列表, gardelix://chatroom): each with its cover, name and description; its button joins the
 * room and opens its chat, or opens the chat of a room the user is in. Loaded again on each return, so a joined
 * room shows as the user's.
 */
public class ChatRoomListActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public GroupChatAdapter adapter;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_room_list);
        setBaseBackToolbar(findViewById(R.id.tool_bar), "聊天室");
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty and shows nothing until the first response arrives.
        adapter = new GroupChatAdapter(this, R.layout.item_group_chat, new ArrayList<>());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume sends a new request. The rows shown stay until one succeeds, and then
        // onSuccess replaces the whole list.
        ApiClient.getInstance().create(GroupApi.class).getGroupList(UserManager.getInstance().getUid()).enqueue(new SimpleQfCallback<BaseEntity<List<GroupChatEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<GroupChatEntity>> entity) {
                adapter.setNewData(entity.getData());
            }
        });
    }

    @Override
    public void setAppTheme() {
    }
}
