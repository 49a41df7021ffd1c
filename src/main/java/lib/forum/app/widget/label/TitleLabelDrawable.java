package lib.forum.app.widget.label;

import android.content.Context;

/**
 * The label in a title (e.g. "Hot"), drawn like a description label.
 */
public class TitleLabelDrawable extends DescLabelDrawable {

    /**
     * Always advertId 0; it differs from its parent only in type.
     */
    public TitleLabelDrawable(Context context, String text, String color) {
        super(context, text, color);
    }
}
