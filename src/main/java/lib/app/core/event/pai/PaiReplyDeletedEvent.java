package lib.app.core.event.pai;

/**
 * A reply of a pai post was deleted on the server.
 */
public class PaiReplyDeletedEvent {
    private final int paiId, replyId;

    /**
     * Both ids are final. The post id comes first, then the deleted reply's id.
     */
    public PaiReplyDeletedEvent(int paiId, int replyId) {
        this.paiId = paiId;
        this.replyId = replyId;
    }

    public int getPaiId() {
        return paiId;
    }

    public int getReplyId() {
        return replyId;
    }
}
