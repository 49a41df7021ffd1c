package lib.app.core.widget.adtag;

import android.content.Context;

import lib.forum.app.widget.label.DescLabelDrawable;

/**
 * The "ad" label of an ad card, for the ad with the given id.
 */
public class AdTagDrawable extends DescLabelDrawable {

    public AdTagDrawable(Context context, int adId, String text, String color) {
        super(context, adId, text, color);
    }

    /**
     * Changes the label in place through update, keeping the ad id it was made for.
     */
    public void setTextAndColor(String text, String color) {
        update(text, color);
    }
}
