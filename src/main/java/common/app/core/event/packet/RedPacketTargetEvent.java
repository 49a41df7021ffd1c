package common.app.core.event.packet;

/**
 * The red packet of a pai or post (target type and id) was received.
 */
public class RedPacketTargetEvent {
    public int targetType;
    public int targetId;

    /**
     * The type and the id together name the target, and neither is checked.
     */
    public RedPacketTargetEvent(int targetType, int targetId) {
        this.targetType = targetType;
        this.targetId = targetId;
    }
}
