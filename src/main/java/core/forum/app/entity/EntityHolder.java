package core.forum.app.entity;

/**
 * Holds one loaded entity of a page.
 */
public class EntityHolder<T> {
}
