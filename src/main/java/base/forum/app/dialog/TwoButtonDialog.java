/*
 * Builds its layout in code: a vertical column with 16 dp padding that holds a title, a message
 * and a row with the negative button before the positive one. showInfo sets all four texts and
 * shows the dialog. The dialog sets no click listeners, so callers attach them through the button
 * getters.
 */
package base.forum.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A question with two answers: title, message, a positive and a negative button.
 */
public class TwoButtonDialog extends Dialog {

    private final TextView title, message;
    private final Button positive, negative;

    public TwoButtonDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        // Each view is created, assigned to its field and added in one step, so the fields and the
        // layout order match.
        root.addView(title = new TextView(context));
        root.addView(message = new TextView(context));
        LinearLayout buttons = new LinearLayout(context);
        // The negative button is added first, so it comes before the positive one in the row.
        buttons.addView(negative = new Button(context));
        buttons.addView(positive = new Button(context));
        root.addView(buttons);
        setContentView(root);
    }

    public void showInfo(String title, String message, String positiveText, String negativeText) {
        this.title.setText(title);
        this.message.setText(message);
        positive.setText(positiveText);
        negative.setText(negativeText);
        show();
    }

    public Button getPositiveButton() {
        return positive;
    }

    public Button getNegativeButton() {
        return negative;
    }
}
