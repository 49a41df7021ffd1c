package com.qianfanyun.skinlibrary.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.qianfanyun.skinlibrary.resource.ResourcesHelper;

/**
 * Stand-in for the maker's skin library (not served): the skin's pictures, here the app's own mipmaps.
 */
public class ConfigHelper {

    /**
     * The skin's main colour, here the app's primary colour.
     */
    public static int getColorMainInt(Context context) {
        return context.getResources().getColor(com.gardelix.forum.R.color.color_primary);
    }

    /**
     * The picture of an empty page.
     */
    public static Drawable getEmptyDrawable(Context context) {
        return ResourcesHelper.getMipmapDrawableByEntryName(context, "icon_empty");
    }
}
