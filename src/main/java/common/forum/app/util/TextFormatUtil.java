package common.forum.app.util;

/**
 * Text of a corner badge as the server gives it; none shows as empty.
 */
public class TextFormatUtil {
    public static final Companion Companion = new Companion();

    public static class Companion {
        public static String format(String text) {
            return text == null ? "" : text.trim();
        }

        public static boolean canFormat(String text) {
            // True only when text has leading or trailing characters that trim removes.
            return text != null && !text.equals(format(text));
        }
    }
}
