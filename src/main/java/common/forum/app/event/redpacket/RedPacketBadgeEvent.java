package common.forum.app.event.redpacket;

/**
 * Posted after a reward was shown: whether the user has new red packets waiting.
 */
public class RedPacketBadgeEvent {
    /**
     * True when new red packets are waiting, so the badge should show.
     */
    private boolean hasNewEnvelope;

    public boolean isHasNewEnvelope() { return hasNewEnvelope; }
    public void setHasNewEnvelope(boolean hasNewEnvelope) { this.hasNewEnvelope = hasNewEnvelope; }
}
