package common.core.data.paging;

/**
 * Paging state of a list screen holding pages of T; the screens keep their page number themselves.
 */
public class Pager<T> {
}
