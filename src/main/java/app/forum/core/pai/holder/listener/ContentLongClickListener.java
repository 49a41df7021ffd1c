/*
 * Copies the given text to the system clipboard as plain text labelled "content" and toasts a
 * confirmation.
 */
package app.forum.core.pai.holder.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * A long press on a post's text copies the text.
 */
public class ContentLongClickListener implements View.OnLongClickListener {
    public final Context context;
    public final String text;

    public ContentLongClickListener(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public boolean onLongClick(View v) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("content", text));
        Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
        // Returning true marks the long press as consumed, so the view does not also report a
        // click.
        return true;
    }
}
