package com.qianfanyun.skinlibrary.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for the maker's skin library (not served): finds the app's resources by name.
 */
public class ResourcesHelper {

    /**
     * The app's mipmap of that name, or null when it has none.
     */
    public static Drawable getMipmapDrawableByEntryName(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }
}
