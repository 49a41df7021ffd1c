/*
 * Builds a dialog in code, with no layout file: a vertical panel with 16dp padding holds the
 * message text above a row with the cancel button and then the confirm button. Callers set the
 * three texts with setContent or showInfo and attach click listeners through the button getters.
 * The dialog adds no click handling of its own, so a button without a listener does nothing, not
 * even dismiss.
 */
package common.app.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A question with a confirm and a cancel button; the caller sets what each button does.
 */
public class ConfirmDialog extends Dialog {
    private final TextView contentView;
    private final Button confirmButton;
    private final Button cancelButton;

    public ConfirmDialog(Context context) {
        // Theme 0 lets Dialog use the context's default dialog theme.
        this(context, 0);
    }

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16dp to pixels: for example, density 2.0 gives 32px on every side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        contentView = new TextView(context);
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        // Gravity.END pushes the buttons to the trailing edge, which is the right side in
        // left-to-right layouts.
        buttons.setGravity(Gravity.END);
        cancelButton = new Button(context);
        confirmButton = new Button(context);
        // Cancel is added first, so it sits before confirm in the row.
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        root.addView(buttons);
        setContentView(root);
    }

    public void setContent(String content, String confirm, String cancel) {
        contentView.setText(content);
        confirmButton.setText(confirm);
        cancelButton.setText(cancel);
    }

    /**
     * All three texts are set before show, so the dialog never appears with text left over from an
     * earlier use.
     */
    public void showInfo(String content, String confirm, String cancel) {
        setContent(content, confirm, cancel);
        show();
    }

    public Button getConfirmButton() {
        return confirmButton;
    }

    public Button getCancelButton() {
        return cancelButton;
    }
}
