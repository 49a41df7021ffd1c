package lib.app.core.widget.pager;

/**
 * Page events of a one-page-at-a-time video pager.
 */
public interface VideoPlayerCallback {
    void onInitComplete();

    /**
     * bottomToTop gives the direction of the swipe that brought in the page.
     */
    void onPageChanged(int position, boolean bottomToTop);

    void onPageRelease(boolean isNext, int position);
}
