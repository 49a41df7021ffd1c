/*
 * Builds a dialog step by step: the builder creates it at once, and each setter acts on it
 * directly and returns the builder for chaining. setContentView must come before setText or
 * setButton, because they look their views up in that layout; create hands back the same instance
 * each time.
 */
package lib.forum.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** A dialog built from a layout with texts and buttons set by view id. */
public class TipsDialog extends Dialog {

    public TipsDialog(Context context) {
        super(context);
    }

    public static class TipsDialogBuilder {
        private final TipsDialog dialog;

        public TipsDialogBuilder(Context context) {
            dialog = new TipsDialog(context);
        }

        public TipsDialogBuilder setContentView(int layoutId) {
            dialog.setContentView(layoutId);
            return this;
        }

        public TipsDialogBuilder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public TipsDialogBuilder setText(int viewId, String text) {
            ((TextView) dialog.findViewById(viewId)).setText(text);
            return this;
        }

        public TipsDialogBuilder setButton(int viewId, String text, View.OnClickListener listener) {
            // The view found for the id must be a TextView or a subclass, since both the text and
            // the tap handler are set on it.
            TextView button = dialog.findViewById(viewId);
            button.setText(text);
            button.setOnClickListener(listener);
            return this;
        }

        public TipsDialog create() {
            return dialog;
        }
    }
}
