package lib.forum.core.event;

/**
 * A user of the activity ranking changed elsewhere: itemId is the user's id, itemState the follow state (1 followed).
 */
public class ActiveChangeEvent {
    private final boolean changed;
    private final int itemId;
    /**
     * The follow state of itemId, 1 when followed; it is carried apart from changed.
     */
    private final int itemState;

    public ActiveChangeEvent(boolean changed, int itemId, int itemState) {
        this.changed = changed;
        this.itemId = itemId;
        this.itemState = itemState;
    }

    public boolean isChanged() {
        return changed;
    }

    public int getItemId() {
        return itemId;
    }

    public int getItemState() {
        return itemState;
    }
}
