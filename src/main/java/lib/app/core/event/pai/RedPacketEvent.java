package lib.app.core.event.pai;

import com.gardelix.forum.entity.wallet.SendShareRedPacketEntity;

/**
 * Posted when a share red packet was created for a post, before it is paid.
 */
public class RedPacketEvent {
    private final int paiId;
    private final SendShareRedPacketEntity.DataEntity redPacket;

    /**
     * Carries the packet as created, before payment. paiId names the post it was made for.
     */
    public RedPacketEvent(int paiId, SendShareRedPacketEntity.DataEntity redPacket) {
        this.paiId = paiId;
        this.redPacket = redPacket;
    }

    public int getPaiId() { return paiId; }

    public SendShareRedPacketEntity.DataEntity getRedPacket() { return redPacket; }
}
