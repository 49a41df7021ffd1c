package app.forum.core.widget.drawable;

import android.content.Context;

import lib.forum.app.widget.label.DescLabelDrawable;

/**
 * The "ad" badge of a promoted post; showAd is the post's show_ad value.
 */
public class AdBadgeDrawable extends DescLabelDrawable {

    /**
     * showAd is fixed at construction.
     */
    public AdBadgeDrawable(Context context, int showAd, String text, String color) {
        super(context, showAd, text, color);
    }

    /**
     * setLabel changes only the text and colour.
     */
    public void setLabel(String text, String color) {
        update(text, color);
    }
}
