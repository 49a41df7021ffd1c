package com.baidu.location;

import android.content.Context;

/**
 * Stand-in for the Baidu location SDK's LocationClient (not served): the fix is the system properties
 * location.lat / location.lng; null when they are not set (no fix).
 */
public class LocationClient {
    private boolean started;

    public LocationClient(Context context) {
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public Double getLatitude() {
        return read("location.lat");
    }

    public Double getLongitude() {
        return read("location.lng");
    }

    private static Double read(String key) {
        String value = System.getProperty(key);
        return value == null || value.isEmpty() ? null : Double.valueOf(value);
    }
}
