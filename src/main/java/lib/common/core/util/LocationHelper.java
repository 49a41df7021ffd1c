package lib.common.core.util;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.gardelix.forum.entity.BaiduEntity;

/**
 * One location fix from the client, handed to the callback on the main thread.
 */
public class LocationHelper {

    public interface LocationCallback {
        void response(BaiduEntity baiduEntity);
    }

    public void requestLocation(final LocationClient client, final LocationCallback callback) {
        // The coordinates are read on the next main-loop turn after start, not from a location
        // update.
        client.start();
        // Posted to the main looper, so the callback runs on the main thread even when this is
        // called from another thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Boxed Doubles, so null means no fix. 161 is what a fix is reported with here.
                Double lat = client.getLatitude(), lng = client.getLongitude();
                // No fix: code 62 with Double.MIN_VALUE coordinates, as the location SDK reports it.
                boolean fix = lat != null && lng != null;
                callback.response(fix ? new BaiduEntity(161, lat, lng) : new BaiduEntity(62, Double.MIN_VALUE, Double.MIN_VALUE));
            }
        });
    }
}
