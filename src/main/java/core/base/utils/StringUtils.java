package core.base.utils;

/**
 * Text checks shared by the app.
 */
public class StringUtils {

    /**
     * True for null and for text of length 0; blanks count as text.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * The exact negation of isEmpty, so a string of spaces counts as not empty.
     */
    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }
}
