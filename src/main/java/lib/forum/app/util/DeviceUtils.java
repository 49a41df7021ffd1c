package lib.forum.app.util;

import android.os.Build;

/** The device facts sent with a reply. */
public class DeviceUtils {
    public static String getDeviceModel() {
        // e.g. MANUFACTURER "Acme" and MODEL "X1" give "Acme X1".
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** Android gives apps no hardware address since version 6: the constant it reports instead. */
    public static String getMacAddress() {
        return "02:00:00:00:00:00";
    }
}
