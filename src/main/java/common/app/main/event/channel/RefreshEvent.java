package common.app.main.event.channel;

/**
 * Asks the columns to reload their first page.
 */
public class RefreshEvent {
}
