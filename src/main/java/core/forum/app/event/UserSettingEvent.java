package core.forum.app.event;

/**
 * A user changed who may see their posts and for how long: the viewer's follow/fan flags and the user's post visibility (who, how long); -1 is unknown.
 */
public class UserSettingEvent {
    private final int isFan;
    private final int isFollow;
    private final int howLong;
    private final int who;

    public UserSettingEvent(int isFan, int isFollow, int howLong, int who) {
        this.isFan = isFan;
        this.isFollow = isFollow;
        this.howLong = howLong;
        this.who = who;
    }

    /**
     * Valid needs both who and howLong at 0 or more. The follow and fan flags may still be -1.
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
