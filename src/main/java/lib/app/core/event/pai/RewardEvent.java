package lib.app.core.event.pai;

/**
 * Posted after the user rewarded the post that is shown.
 */
public class RewardEvent {
}
