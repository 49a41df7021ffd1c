package ui.scroll.helper;

/**
 * A page inside a scrolling header layout: tells whether its own list can still scroll that way.
 */
public interface ScrollableContainer {
    /**
     * True while this page's own list can still move in that direction.
     */
    boolean canScroll(int direction);
}
