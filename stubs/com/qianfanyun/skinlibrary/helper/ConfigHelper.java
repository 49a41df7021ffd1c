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

    /**
     * The picture of a page that asks to log in first.
     */
    public static Drawable getGoLoginDrawable(Context context) {
        return ResourcesHelper.getMipmapDrawableByEntryName(context, "icon_go_login");
    }

    /**
     * The share sheet's channels in the skin's order (string-array share_order).
     */
    public static String[] getShareOrder(Context context) {
        return context.getResources().getStringArray(com.gardelix.forum.R.array.share_order);
    }

    /**
     * What the site calls a topic.
     */
    public static String getTopicName(Context context) {
        return context.getString(com.gardelix.forum.R.string.topic_name);
    }

    public static String getPaiName(Context context) {
        return context.getString(com.gardelix.forum.R.string.pai_name);
    }
}
