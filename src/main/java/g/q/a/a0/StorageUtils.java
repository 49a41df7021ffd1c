package g.q.a.a0;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Permission checks that ask when the permission is missing. The user's answer arrives later, in
 * the activity's onRequestPermissionsResult under the request code, not from these calls.
 */
public class StorageUtils {

    /**
     * True when the camera permission is granted; otherwise asks for it (request code 125) and answers false.
     */
    public static boolean checkCameraPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 125);
        return false;
    }

    /**
     * True when the location permission is granted; otherwise asks for it (request code 124) and answers false.
     */
    public static boolean checkLocationPermission(Activity activity) {
        // Only fine location is checked. A grant of coarse location alone counts as not granted.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 124);
        return false;
    }
}
