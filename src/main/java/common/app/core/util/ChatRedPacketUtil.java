/*
 * Copies a red packet's status and failure message onto the IM message that carries it. The
 * message is found by its id in the local chat store, and is then saved back so the chat shows the
 * new state.
 */
package common.app.core.util;

import android.text.TextUtils;

import com.gardelix.forum.entity.chat.ChatRedPacketEntity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

/**
 * Keeps a chat red packet's state on the chat message that carries it.
 */
public class ChatRedPacketUtil {

    public static void updateRedPacket(ChatRedPacketEntity packet) {
        // With no message id the packet is not tied to a chat message, so nothing is written.
        if (TextUtils.isEmpty(packet.getEmMessageId())) {
            return;
        }
        EMMessage message = EMClient.getInstance().chatManager().getMessage(packet.getEmMessageId());
        if (message != null) {
            message.setAttribute("red_packet_status", packet.getStatus());
            message.setAttribute("red_packet_failure_msg", packet.getFailureMsg());
            // Setting attributes changes only this message object; updateMessage stores the
            // change.
            EMClient.getInstance().chatManager().updateMessage(message);
        }
    }
}
