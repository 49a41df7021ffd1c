package com.gardelix.forum.util;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

/**
 * Text span helpers.
 */
public class SpanUtils {

    /**
     * The text with the drawable in front of it, as a picture followed by a space.
     */
    public static SpannableStringBuilder merge(SpannableStringBuilder text, Drawable tag) {
        SpannableStringBuilder builder = new SpannableStringBuilder("  ");
        builder.setSpan(new ImageSpan(tag, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder.append(text);
    }

    /**
     * The text with a picture resource of the app after it (atEnd) or in front of it.
     */
    public static SpannableStringBuilder addImageSpan(SpannableStringBuilder text, int resId, boolean atEnd) {
        Drawable icon = common.base.util.AppContextHolder.getContext().getResources().getDrawable(resId);
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        if (!atEnd) {
            return merge(text, icon);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text).append("  ");
        builder.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BASELINE), builder.length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
