package platform.app.core.util;

/**
 * Text shown in a corner badge: trimmed, none for null.
 */
public class TextHelper {
    public static final TextHelper INSTANCE = new TextHelper();

    public String format(String text) {
        // Null becomes an empty string, and leading and trailing whitespace is removed.
        return text == null ? "" : text.trim();
    }
}
