package lib.forum.app.event;

/** Asks the composer to bring its focused input back into view. */
public class ScrollToInputEvent {
}
