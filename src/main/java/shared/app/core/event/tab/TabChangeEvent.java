package shared.app.core.event.tab;

/**
 * Posted on the app's event bus when the home tab changes.
 */
public class TabChangeEvent {
}
