/*
 * Puts an image span over the first of two leading spaces, so the icon sits on the text baseline
 * with one space before the text.
 */
package support.app.common.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

/**
 * Text with a small picture in front of it.
 */
public class TextIconUtils {

    public static void setTextWithIcon(TextView textView, CharSequence text, int iconRes) {
        SpannableStringBuilder builder = new SpannableStringBuilder("  ");
        builder.setSpan(new ImageSpan(textView.getContext(), iconRes, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder.append(text));
    }
}
