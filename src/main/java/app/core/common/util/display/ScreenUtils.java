package app.core.common.util.display;

import android.content.Context;

import common.base.util.AppContextHolder;

/**
 * Screen measures and unit conversion.
 */
public class ScreenUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A dimension resource of the app in pixels.
     */
    public static float getDimen(int resId) {
        return AppContextHolder.getContext().getResources().getDimension(resId);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Screen width and height in pixels. */
    public static android.util.Pair<Integer, Integer> getScreenSize(Context context) {
        return new android.util.Pair<>(getScreenWidth(context), getScreenHeight(context));
    }
}
