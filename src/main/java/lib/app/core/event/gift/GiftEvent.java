package lib.app.core.event.gift;

/**
 * Posted after the user sent a gift to the post that is shown.
 */
public class GiftEvent {
}
