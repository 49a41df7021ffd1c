package me.jessyan.autosize;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

/**
 * Stand-in for AndroidAutoSize (not served): scales a screen so that its width is the design width that the
 * manifest's meta-data "design_width_in_dp" gives. Without that meta-data, as in this app's manifest, the
 * density stays the system's.
 */
public class AutoSize {

    public static void autoConvertDensityOfGlobal(Activity activity) {
        int designWidth;
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            designWidth = info.metaData == null ? 0 : info.metaData.getInt("design_width_in_dp");
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (designWidth <= 0) return;
        DisplayMetrics system = activity.getApplication().getResources().getDisplayMetrics();
        float density = (float) system.widthPixels / designWidth;
        for (DisplayMetrics dm : new DisplayMetrics[]{system, activity.getResources().getDisplayMetrics()}) {
            dm.scaledDensity = dm.scaledDensity / dm.density * density;
            dm.density = density;
            dm.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        }
    }
}
