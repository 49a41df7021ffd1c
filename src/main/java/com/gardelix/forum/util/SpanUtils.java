package com.gardelix.forum.util;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

/**
 * Text span helpers.
 */
public class SpanUtils {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int segmentStart;

    /** Appends a segment; the setters after it style that segment. */
    public SpanUtils append(CharSequence text) {
        // Setters span from here to the current end, so they style only the latest append.
        segmentStart = builder.length();
        builder.append(text);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        // SPAN_EXCLUSIVE_EXCLUSIVE: text appended later does not take on this colour.
        builder.setSpan(new android.text.style.ForegroundColorSpan(color), segmentStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /** Text size of the segment, in dp when isDp, else in px. */
    public SpanUtils setFontSize(int size, boolean isDp) {
        builder.setSpan(new android.text.style.AbsoluteSizeSpan(size, isDp), segmentStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        // Returns the builder itself, so appending through this SpanUtils later also changes the
        // returned text.
        return builder;
    }

    /**
     * The text with the drawable in front of it, as a picture followed by a space.
     */
    public static SpannableStringBuilder merge(SpannableStringBuilder text, Drawable tag) {
        // Two spaces: the picture replaces the first, and the second is the gap before the text.
        SpannableStringBuilder builder = new SpannableStringBuilder("  ");
        builder.setSpan(new ImageSpan(tag, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder.append(text);
    }

    /**
     * The text with a picture resource of the app after it (atEnd) or in front of it.
     */
    public static SpannableStringBuilder addImageSpan(SpannableStringBuilder text, int resId, boolean atEnd) {
        // The bounds must be set, or the ImageSpan has no size; here the drawable keeps its
        // intrinsic size.
        Drawable icon = common.base.util.AppContextHolder.getContext().getResources().getDrawable(resId);
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        if (!atEnd) {
            return merge(text, icon);
        }
        // Mirror of merge: the first space is the gap, and the picture replaces the last
        // character.
        SpannableStringBuilder builder = new SpannableStringBuilder(text).append("  ");
        builder.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BASELINE), builder.length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
