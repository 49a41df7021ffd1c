package com.gardelix.forum.wedgit.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.gardelix.forum.MyApplication;
import com.gardelix.forum.TestApp;
import com.gardelix.forum.activity.Chat.ChatActivity;
import com.gardelix.forum.entity.chat.ChatRecentlyEntity;
import com.gardelix.forum.entity.webview.ShareEntity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.base.account.manager.UserManager;
import core.forum.module.event.share.ShareSuccessEvent;

@RunWith(RobolectricTestRunner.class)
public class ShareChatDialogTest {
    public ShareSuccessEvent shared;

    public void onEvent(ShareSuccessEvent event) {
        shared = event;
    }

    @After public void stop() {
        UserManager.getInstance().logout();
        MyApplication.getBus().unregister(this);
    }

    private static ChatRecentlyEntity chat(int type, String id, String name) {
        ChatRecentlyEntity chat = new ChatRecentlyEntity();
        chat.chatType = type;
        chat.uid = id;
        chat.userName = name;
        chat.userAvatar = "https://img.example/" + id + ".png";
        return chat;
    }

    @Test public void sharesLinkAndCommentToEachChosenChat() throws Exception {
        UserManager.getInstance().login(1, "Mira Holt", "");
        MyApplication.getBus().register(this);
        ChatActivity host = Robolectric.buildActivity(ChatActivity.class).setup().get();
        ShareChatDialog dialog = new ShareChatDialog();
        ShareEntity share = new ShareEntity("7", "Summer fair", "https://forum.example/t/7", "Stalls and music", "", 0, 0, "");
        dialog.showShare(host.getSupportFragmentManager(), Arrays.asList(chat(0, "share-2", "Jonas Berg"), chat(1, "share-group", "Trail runners")), share);
        TestApp.settle();
        assertEquals("[链接]Summer fair", dialog.tvContent.getText().toString());
        assertEquals("发送(2)", dialog.tvSend.getText().toString());
        assertEquals(2, dialog.avatarAdapter.getItemCount());

        dialog.etContent.setText("Come along!");
        dialog.tvSend.performClick();
        TestApp.settle();
        List<EMMessage> toUser = EMClient.getInstance().chatManager().getConversation("share-2", null, false).getAllMessages();
        assertEquals("[链接]Summer fair", toUser.get(0).getBody());
        assertEquals("https://forum.example/t/7", toUser.get(0).getAttribute("link_url"));
        assertEquals("Come along!", toUser.get(1).getBody());
        EMMessage toGroup = EMClient.getInstance().chatManager().getConversation("share-group", null, false).getAllMessages().get(0);
        assertEquals(EMMessage.ChatType.GroupChat, toGroup.getChatType());
        assertEquals("Trail runners", toGroup.getStringAttribute("groupname", ""));
        assertNotNull(shared);
    }
}
