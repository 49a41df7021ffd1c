package com.gardelix.forum;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.facebook.drawee.backends.pipeline.Fresco;

import de.greenrobot.event.EventBus;

/**
 * The application: starts the image pipeline and owns the event bus that screens talk through.
 */
public class MyApplication extends Application {

    public static Context mContext;

    private static EventBus bus;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        bus = new EventBus();
        Fresco.initialize(this);
    }

    public static EventBus getBus() {
        return bus;
    }

    /**
     * The full height of the display, system bars included.
     */
    public static int getScreenRealHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * The type of the active network (ConnectivityManager.TYPE_WIFI, TYPE_MOBILE…), -1 when offline.
     */
    public static int getNetworkType() {
        android.net.NetworkInfo info = ((android.net.ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }
}
