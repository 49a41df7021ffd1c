package common.forum.app.event;

import com.gardelix.forum.entity.my.OpenRedPacketEntity;

/**
 * Posted when a red packet was opened: its reward content, or type 2 with the packet's id when it was empty.
 */
public class OpenRedPacketEvent {
    private OpenRedPacketEntity.RedPacketContentEntity content;
    /**
     * 2 means the packet was empty. In that case userEnvelopeId identifies it in place of content.
     */
    private int type;
    /**
     * The packet's id, used when type is 2.
     */
    private int userEnvelopeId;

    public OpenRedPacketEntity.RedPacketContentEntity getContent() { return content; }
    public void setContent(OpenRedPacketEntity.RedPacketContentEntity content) { this.content = content; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getUserEnvelopeId() { return userEnvelopeId; }
    public void setUserEnvelopeId(int userEnvelopeId) { this.userEnvelopeId = userEnvelopeId; }
}
