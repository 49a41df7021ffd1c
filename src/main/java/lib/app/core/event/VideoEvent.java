package lib.app.core.event;

/**
 * Posted when the video settings (like and comment switches) change.
 */
public class VideoEvent {
}
