package common.forum.app.event.redpacket;

import com.gardelix.forum.entity.RedPacketJsEntity;

import java.util.List;

/**
 * Posted when the red-packet dialog closes, with the packets it showed and the tag of the page that opened it.
 */
public class RedPacketCloseEvent {
    /**
     * Tag of the page that opened the dialog, so that page can recognise its own close.
     */
    private String sourceTag;
    /**
     * The packets the dialog showed.
     */
    private List<RedPacketJsEntity> packetList;

    public String getSourceTag() { return sourceTag; }
    public void setSourceTag(String sourceTag) { this.sourceTag = sourceTag; }
    public List<RedPacketJsEntity> getPacketList() { return packetList; }
    public void setPacketList(List<RedPacketJsEntity> packetList) { this.packetList = packetList; }
}
