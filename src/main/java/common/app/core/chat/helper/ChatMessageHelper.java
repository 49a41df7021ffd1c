/*
 * Every public method builds an EMMessage and hands it to send(). send() stamps the chat type, the
 * logged-in user's uid as sender, the chat's name and avatar, the three ext values and the
 * optional ext object, then passes the message to the chat manager. Link cards add link_*
 * attributes, and tip lines add a tip flag and their redirects. Group chats use
 * groupname/groupimage. One-to-one chats use to_nickname/to_avatar, plus the sender's own nickname
 * and avatar.
 */
package common.app.core.chat.helper;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import common.base.account.manager.UserManager;

/**
 * Sends chat messages from the logged-in user to a user or group (to), carrying the chat's name and avatar
 * (groupname/groupimage for groups; to_nickname/to_avatar with the user's own nickname/avatar otherwise) and the
 * extension values given.
 */
public class ChatMessageHelper {

    public static void sendTextMessage(String text, EMMessage.ChatType chatType, String to, String userName, String avatar,
                                       int extType, int extId, boolean extFlag, JSONObject ext) {
        // A plain text message; userName and avatar describe the other side or the group, not the
        // sender.
        send(EMMessage.createTxtSendMessage(text, to), chatType, userName, avatar, extType, extId, extFlag, ext);
    }

    public static void sendImageMessage(EMMessage.ChatType chatType, String to, String userName, String avatar,
                                        int extType, int extId, boolean extFlag, String imagePath, JSONObject ext) {
        // An image message built from a local file path.
        send(EMMessage.createImageSendMessage(imagePath, false, to), chatType, userName, avatar, extType, extId, extFlag, ext);
    }

    /** A card linking to direct/link with its title, content and image; type is the link's source type, isUser 1 a person's card. */
    public static void sendLinkMessage(String text, EMMessage.ChatType chatType, String to, String userName, String avatar,
                                       int extType, int extId, boolean extFlag, String title, String content, String image,
                                       String direct, String link, int type, int isUser) {
        // The card is a text message whose link_* attributes carry the card's fields.
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        message.setAttribute("link_title", title);
        message.setAttribute("link_content", content);
        message.setAttribute("link_image", image);
        message.setAttribute("link_direct", direct);
        message.setAttribute("link_url", link);
        message.setAttribute("link_type", type);
        message.setAttribute("link_is_user", isUser);
        // Link cards never carry an ext object.
        send(message, chatType, userName, avatar, extType, extId, extFlag, null);
    }

    /** A notice line in the chat (ext), with its links (redirects). */
    public static void sendTipMessage(String text, EMMessage.ChatType chatType, String to, String userName, String avatar,
                                      int extType, int extId, boolean extFlag, JSONObject ext, JSONArray redirects) {
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        // The tip flag marks the text as a notice line; the redirect array is stored as the
        // message's redirect attribute.
        message.setAttribute("tip", true);
        message.setAttribute("redirect", redirects);
        send(message, chatType, userName, avatar, extType, extId, extFlag, ext);
    }

    private static void send(EMMessage message, EMMessage.ChatType chatType, String userName, String avatar,
                             int extType, int extId, boolean extFlag, JSONObject ext) {
        message.setChatType(chatType);
        // The sender is the logged-in user's uid as a string.
        message.setFrom(String.valueOf(UserManager.getInstance().getUid()));
        // Any chat type other than one-to-one Chat counts as a group here.
        boolean group = chatType != EMMessage.ChatType.Chat;
        message.setAttribute(group ? "groupname" : "to_nickname", userName);
        message.setAttribute(group ? "groupimage" : "to_avatar", avatar);
        // In one-to-one chats, the recipient also needs the sender's own nickname and avatar,
        // which only the sender knows.
        if (!group) {
            message.setAttribute("nickname", UserManager.getInstance().getUserName());
            message.setAttribute("avatar", UserManager.getInstance().getAvatar());
        }
        message.setAttribute("ext_type", extType);
        message.setAttribute("ext_id", extId);
        message.setAttribute("ext_flag", extFlag);
        // The ext attribute is absent rather than null when no object is given.
        if (ext != null) {
            message.setAttribute("ext", ext);
        }
        // No send callback is set, so success or failure is not observed here.
        EMClient.getInstance().chatManager().sendMessage(message);
    }
}
