package core.forum.module.event.share;

/**
 * Something was shared to chats.
 */
public class ShareSuccessEvent {
}
