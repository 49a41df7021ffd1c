/*
 * Builds its views from the dialog_custom layout in the constructor, exposing the title and
 * message text views and the confirm and cancel buttons. showInfo fills all four texts and shows
 * the dialog. Callers attach click handling through the button getters.
 */
package common.app.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.gardelix.forum.R;

/**
 * A two-button message dialog: title, message, a confirm and a cancel button whose clicks the caller sets.
 */
public class CustomDialog extends Dialog {
    public TextView title, content;
    public Button confirm, cancel;

    public CustomDialog(Context context) {
        // The dialog uses the app's DialogTheme style.
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_custom);
        // The ids must exist in dialog_custom; otherwise these fields are null and showInfo fails.
        title = findViewById(R.id.tv_title);
        content = findViewById(R.id.tv_content);
        confirm = findViewById(R.id.btn_confirm);
        cancel = findViewById(R.id.btn_cancel);
    }

    public void showInfo(String title, String content, String confirmText, String cancelText) {
        this.title.setText(title);
        this.content.setText(content);
        confirm.setText(confirmText);
        cancel.setText(cancelText);
        // All texts are set before show(), so the dialog never appears with stale text.
        show();
    }

    public Button getConfirmButton() {
        return confirm;
    }

    public Button getCancelButton() {
        return cancel;
    }
}
