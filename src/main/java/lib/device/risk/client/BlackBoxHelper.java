package lib.device.risk.client;

import android.content.Context;
import android.provider.Settings;

/** The device fingerprint sent with a reply for the server's risk checks: the device's Android id. */
public class BlackBoxHelper {
    public static String getBlackBox(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Never null: a missing id gives an empty string.
        return id == null ? "" : id;
    }
}
