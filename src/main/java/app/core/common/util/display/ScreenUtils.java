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
}
