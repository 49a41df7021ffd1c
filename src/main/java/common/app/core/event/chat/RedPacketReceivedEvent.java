package common.app.core.event.chat;

/**
 * A chat red packet (by its chat id eid) was received by this user.
 */
public class RedPacketReceivedEvent {
    public String eid;
    public boolean received;

    /**
     * Both values are kept exactly as given, and neither is checked.
     */
    public RedPacketReceivedEvent(String eid, boolean received) {
        this.eid = eid;
        this.received = received;
    }
}
