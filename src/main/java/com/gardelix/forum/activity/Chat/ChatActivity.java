/*
 * Shows one IM conversation and lets the user add text to it. init reads the extras, builds the
 * list, registers on the app's event bus and fills the list once from the local IM store. It fills
 * the list again after a server fetch, after each send and after each RedPacketReceivedEvent.
 * refresh rebuilds the shared messages list that MessageAdapter reads, and a tap on a red-packet
 * row goes through openRedPacket to ChatRedPacketDialog, which later posts that event back.
 */
package com.gardelix.forum.activity.Chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.base.BaseActivity;
import com.gardelix.forum.entity.chat.ChatRedPacketEntity;
import com.gardelix.forum.entity.packet.SendPacketEntity;
import com.gardelix.forum.wedgit.dialog.ChatRedPacketDialog;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import common.app.core.chat.helper.ChatMessageHelper;
import common.app.core.event.chat.RedPacketReceivedEvent;
import common.base.account.manager.UserManager;
import g.q.a.a0.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A chat with one user, or with a group ("chatType" 2), opened with its IM id ("uid"), name ("nickname") and avatar
 * ("headimagename"): the conversation's messages from the IM client, a text box that sends, a red packet in the
 * conversation that opens ChatRedPacketDialog, and a shared card that opens its link.
 */
public class ChatActivity extends BaseActivity {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public EditText etContent;
    public TextView tvSend;

    public String uid, nickname, avatar;
    public EMMessage.ChatType chatType;
    /**
     * Holds the rows MessageAdapter shows. It is only changed in refresh, which clears it and
     * refills it from the conversation before notifying the adapter.
     */
    public final List<EMMessage> messages = new ArrayList<>();
    public MessageAdapter adapter;

    @Override
    public void setAppTheme() {

    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat);
        setSlideBack();
        toolbar = findViewById(R.id.tool_bar);
        recyclerView = findViewById(R.id.recyclerView);
        etContent = findViewById(R.id.et_content);
        tvSend = findViewById(R.id.tv_send);

        uid = getIntent().getStringExtra("uid");
        nickname = getIntent().getStringExtra("nickname");
        avatar = getIntent().getStringExtra("headimagename");
        // Any value other than 2, including the default 1 when the extra is absent, opens a
        // one-to-one chat.
        chatType = getIntent().getIntExtra("chatType", 1) == 2 ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat;
        setBaseBackToolbar(toolbar, nickname);

        // The adapter must be attached before the first refresh, because refresh notifies it and
        // scrolls the list.
        adapter = new MessageAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        // Registered before the first load so a RedPacketReceivedEvent posted by the dialog is not
        // missed; onDestroy undoes this.
        MyApplication.getBus().register(this);
        refresh();
        // Messages that came while the app was away are on the IM server; the callback comes on the network thread.
        EMClient.getInstance().chatManager().asyncFetchConversationsFromServer(new EMValueCallBack<Map<String, EMConversation>>() {
            @Override
            public void onSuccess(Map<String, EMConversation> value) {
                // Both callbacks touch views or show toasts, so they hop back to the main thread
                // first.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }

            @Override
            public void onError(int error, final String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ChatActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /** Lists the conversation as the IM client holds it, the latest message in view. */
    public void refresh() {
        messages.clear();
        // With no uid there is no conversation to look up and the list stays empty. The false
        // argument is Hyphenate's createIfNotExists flag, so only viewing a chat does not create
        // an empty conversation; a null result also leaves the list empty.
        EMConversation conversation = TextUtils.isEmpty(uid) ? null : EMClient.getInstance().chatManager().getConversation(uid,
                chatType == EMMessage.ChatType.Chat ? EMConversation.EMConversationType.Chat : EMConversation.EMConversationType.GroupChat, false);
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
        }
        adapter.notifyDataSetChanged();
        // Scrolls only when there are rows; with 12 messages it scrolls to position 11, the
        // newest.
        if (!messages.isEmpty()) {
            recyclerView.scrollToPosition(messages.size() - 1);
        }
    }

    private void sendText() {
        String text = etContent.getText().toString().trim();
        // Whitespace-only input trims to empty and is refused the same way as a missing peer id.
        if (TextUtils.isEmpty(uid) || text.isEmpty()) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        ChatMessageHelper.sendTextMessage(text, chatType, uid, nickname, avatar, 0, 0, false, null);
        // The box is cleared and the list reloaded straight after the send call so the new message
        // shows without waiting for another event.
        etContent.setText("");
        refresh();
    }

    /** The packet a red-packet message carries, with the state kept on the message once it was opened. */
    private void openRedPacket(EMMessage message) {
        ChatRedPacketEntity packet = new ChatRedPacketEntity();
        // Builds the dialog's packet from the message's extension attributes; the string ones fall
        // back to empty text when absent.
        packet.pid = (Integer) message.getAttribute("red_packet_pid");
        packet.eid = message.getStringAttribute("red_packet_eid", "");
        // The sender's IM id is taken as the numeric user id, so it must parse as an integer.
        packet.uid = Integer.parseInt(message.getFrom());
        packet.userName = message.getStringAttribute("nickname", "");
        packet.userAvatar = message.getStringAttribute("avatar", "");
        packet.msg = message.getStringAttribute("red_packet_msg", "");
        Object status = message.getAttribute("red_packet_status");
        // A status that is missing or not an Integer counts as 0.
        packet.status = status instanceof Integer ? (Integer) status : 0;
        packet.failureMsg = message.getStringAttribute("red_packet_failure_msg", "");
        // The target type follows the chat: one-to-one chats get the chat type and group chats the
        // group type.
        packet.targetType = chatType == EMMessage.ChatType.Chat ? SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT
                : SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_GROUP;
        packet.emMessageId = message.getMsgId();
        new ChatRedPacketDialog().show2(getSupportFragmentManager(), packet);
    }

    /** The dialog has written its "received" note into the conversation. */
    public void onEvent(RedPacketReceivedEvent event) {
        // Greenrobot's EventBus delivers to methods named onEvent. Reloading picks up the note the
        // dialog wrote into the conversation.
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /** One line a message: the user's own on the right, notes in the middle, a tap on a red packet opens it, on a shared card its link. */
    public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.item_chat_message, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final EMMessage message = messages.get(position);
            // The root of item_chat_message must be a TextView, since the whole row is used as
            // one.
            TextView text = (TextView) holder.itemView;
            text.setText(message.getType() == EMMessage.Type.IMAGE ? "[图片]" : message.getBody());
            // A message counts as the user's own when its sender id equals the logged-in uid
            // written as a string.
            boolean mine = message.getFrom().equals(String.valueOf(UserManager.getInstance().getUid()));
            // A message with a "tip" attribute is centred whatever its sender; otherwise the
            // user's own messages go right and others go left.
            text.setGravity(message.getAttribute("tip") != null ? Gravity.CENTER : mine ? Gravity.END : Gravity.START);
            // Rows with neither attribute get a null listener. This also removes a listener left
            // over from a recycled holder.
            text.setOnClickListener(message.getAttribute("red_packet_pid") == null && message.getAttribute("link_direct") == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If a message has both attributes, the red packet takes precedence over the
                    // link.
                    if (message.getAttribute("red_packet_pid") != null) {
                        openRedPacket(message);
                    } else {
                        AppUtils.openDirect(ChatActivity.this, message.getStringAttribute("link_direct", ""), false);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
