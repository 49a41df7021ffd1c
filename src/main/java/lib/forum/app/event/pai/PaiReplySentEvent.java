package lib.forum.app.event.pai;

/**
 * Asks the replies sheet of a pai post to open the reply input answering a user.
 */
public class PaiReplySentEvent {
    /**
     * paiId picks which post's replies sheet reacts; the user id and nickname name who is
     * answered.
     */
    private final int paiId, replyUserId;
    private final String replyUserNickName;

    public PaiReplySentEvent(int paiId, int replyUserId, String replyUserNickName) {
        this.paiId = paiId;
        this.replyUserId = replyUserId;
        this.replyUserNickName = replyUserNickName;
    }

    public int getPaiId() {
        return paiId;
    }

    public int getReplyUserId() {
        return replyUserId;
    }

    public String getReplyUserNickName() {
        return replyUserNickName;
    }
}
