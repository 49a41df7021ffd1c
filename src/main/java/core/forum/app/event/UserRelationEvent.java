package core.forum.app.event;

/**
 * A user's relation to the viewer changed (follow, fan): the viewer's follow/fan flags and the user's post visibility (who, how long); -1 is unknown.
 */
public class UserRelationEvent {
    private final int isFan;
    private final int isFollow;
    private final int howLong;
    private final int who;

    public UserRelationEvent(int isFan, int isFollow, int howLong, int who) {
        this.isFan = isFan;
        this.isFollow = isFollow;
        this.howLong = howLong;
        this.who = who;
    }

    /**
     * Only who and howLong are checked, so isFan or isFollow can still be -1 on a valid event.
     */
    public boolean isValid() {
        return who >= 0 && howLong >= 0;
    }

    public int getIsFan() {
        return isFan;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public int getHowLong() {
        return howLong;
    }

    public int getWho() {
        return who;
    }
}
