package lib.app.core.widget.listener;

/**
 * What the share sheet tells its opener; each method does nothing unless overridden.
 */
public class ShareCallback {
    /**
     * A class rather than an interface, so openers override only the events they need.
     */
    public void onCollectChanged(int collected) {
    }

    public void onShareCompleted() {
    }
}
