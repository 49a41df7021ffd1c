package lib.forum.app.emoji.util;

import android.text.Editable;
import android.widget.EditText;

import lib.forum.app.emoji.model.EmojiAdapterItem;

/** Puts an emoji code into an input at its cursor, and deletes the code (or character) before the cursor. */
public class EmojiUtils {

    public static void insertEmoji(EditText editText, EmojiAdapterItem item) {
        // With no cursor the start is -1, so clamping inserts at the very beginning.
        int start = Math.max(editText.getSelectionStart(), 0);
        editText.getText().insert(start, item.getCode());
    }

    public static void deleteEmoji(EditText editText) {
        Editable text = editText.getText();
        int end = editText.getSelectionStart();
        // The cursor is at the start, or there is no cursor (-1): nothing is deleted.
        if (end <= 0) return;
        int start = end - 1;
        // A trailing ']' deletes back to the last '[' if nothing between is ']' or whitespace:
        // "a[smile]|" drops "[smile]". Otherwise one character goes.
        if (text.charAt(start) == ']') {
            int open = text.toString().lastIndexOf('[', start);
            if (open >= 0 && text.subSequence(open + 1, start).toString().matches("[^\\]\\s]*")) start = open;
        }
        text.delete(start, end);
    }
}
