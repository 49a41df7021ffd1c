package common.forum.app.event;

/**
 * A pai post changed at a position of a list (and of its item).
 */
public class PaiItemEvent {
    /**
     * position is the row in the list, and itemPosition is the item within that row.
     */
    private final int position, itemPosition;

    public PaiItemEvent(int position, int itemPosition) {
        this.position = position;
        this.itemPosition = itemPosition;
    }

    public int getPosition() {
        return position;
    }

    public int getItemPosition() {
        return itemPosition;
    }
}
