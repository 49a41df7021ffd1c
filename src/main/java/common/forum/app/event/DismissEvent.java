package common.forum.app.event;

/**
 * Posted on the bus to close the open red-packet dialog.
 */
public class DismissEvent {
}
