package app.core.common.util.display;

import android.content.Context;


/**
 * Screen measures and unit conversion.
 */
public class ScreenUtils {

    /**
     * Converts dp to pixels.
     */
    public static int dp2px(Context context, float dp) {
        return g.q.a.a0.AppUtils.dip2px(context, dp);
    }

    /**
     * A dimension resource of the app in pixels.
     */
    public static float getDimen(int resId) {
        return g.q.a.a0.AppUtils.getDimension(resId);
    }

    /**
     * Width and height come from the current display metrics, so they swap when the orientation
     * changes.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Screen width and height in pixels. */
    public static android.util.Pair<Integer, Integer> getScreenSize(Context context) {
        // first is the width, second the height.
        return new android.util.Pair<>(getScreenWidth(context), getScreenHeight(context));
    }
}
