package shared.core.base.event.module;

/**
 * Posted when a module changed its height; carries the module's offset in the feed.
 */
public class ModuleRefreshEvent {
    /**
     * The module's offset in the feed, fixed when the event is made.
     */
    private final int position;

    public ModuleRefreshEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
