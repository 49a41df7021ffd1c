package common.forum.core.widget.doubletap;

/**
 * Told when a view is tapped twice in quick succession.
 */
public interface DoubleTapCallback {
    /**
     * Has no arguments or return value, so the receiver cannot report whether it handled the tap.
     */
    void onDoubleTap();
}
