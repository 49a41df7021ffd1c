package app.shared.core.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A modal "working…" dialog with a message.
 */
public class LoadingDialog extends ProgressDialog {
    /**
     * Adds nothing to ProgressDialog; callers set the message through its setters.
     */
    public LoadingDialog(Context context) {
        super(context);
    }
}
