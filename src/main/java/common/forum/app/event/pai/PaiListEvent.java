package common.forum.app.event.pai;

/**
 * The pai lists should refresh.
 */
public class PaiListEvent {
}
