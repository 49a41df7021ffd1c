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

    /**
     * The push token the Huawei channel last gave (HMSPushReceiver).
     */
    public static String huaweiToken;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so the static helpers that read mContext (screen height,
        // network, site id) can run; before onCreate they would throw a NullPointerException.
        mContext = this;
        // Created before any screen exists, so every getBus() caller gets this one instance.
        bus = new EventBus();
        Fresco.initialize(this);
        // Lifecycle callbacks only see activities created after they are registered, so both go in
        // during onCreate.
        registerActivityLifecycleCallbacks(new common.base.util.AppContextHolder.TopActivityTracker());
        registerActivityLifecycleCallbacks(common.app.core.util.ActivityStackManager.getInstance());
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
        // A network that is still connecting counts as offline.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    private static boolean playVideoAnyway;
    private static com.danikula.videocache.HttpProxyCacheServer proxy;

    /**
     * True on a mobile data network.
     */
    public static boolean isMobileNetwork() {
        return getNetworkType() == android.net.ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean getPlayVideoAnyway() {
        return playVideoAnyway;
    }

    public static void setPlayVideoAnyway(boolean anyway) {
        playVideoAnyway = anyway;
    }

    /**
     * The one video cache proxy of the app.
     */
    public static com.danikula.videocache.HttpProxyCacheServer getProxy(Context context) {
        // Built on the first call only. It holds the application context, so it keeps no reference
        // to the activity that passed a context.
        if (proxy == null) proxy = new com.danikula.videocache.HttpProxyCacheServer(context.getApplicationContext());
        return proxy;
    }

    /**
     * The site this app is on the ad platform.
     */
    public static int getSiteId() {
        return mContext.getResources().getInteger(R.integer.site_id);
    }

    /**
     * This device's id on the ad platform, made once and kept.
     */
    public static String getCloudAdUuid() {
        common.base.util.prefs.PreferenceHelper prefs = common.base.util.prefs.PreferenceHelper.getInstance();
        String uuid = prefs.getString("cloud_ad_uuid", "");
        // An empty stored value means none yet. The first call stores a random UUID, and later
        // calls return that same one.
        if (uuid.isEmpty()) {
            uuid = java.util.UUID.randomUUID().toString();
            prefs.putString("cloud_ad_uuid", uuid);
        }
        return uuid;
    }

    /**
     * Shared static state: callers change these lists directly, and they stay filled until someone
     * clears them.
     */
    private static final java.util.List<String> mSeletedImg = new java.util.ArrayList<>();
    private static final java.util.List<String> allImageList = new java.util.ArrayList<>();
    private static final java.util.List<com.wangjing.dbhelper.model.AddImgTextEntity> forumPTList = new java.util.ArrayList<>();
    private static boolean comressing;
    private static int hasaffair;

    /** The media paths picked in the album picker, shared by the picker and the screen that opened it. */
    public static java.util.List<String> getmSeletedImg() {
        return mSeletedImg;
    }

    public static void removemSeletedImg() {
        mSeletedImg.clear();
    }

    /** Every attachment of the reply being written, over all its blocks. */
    public static java.util.List<String> getAllImageList() {
        return allImageList;
    }

    private static java.util.List<com.gardelix.forum.entity.photo.FileEntity> videoFile = new java.util.ArrayList<>();

    /** The videos the album picker found, for the video viewer it opens. */
    public static void setVideoFile(java.util.List<com.gardelix.forum.entity.photo.FileEntity> files) {
        // Keeps the caller's list object, so later changes to that list show here.
        videoFile = files;
    }

    public static java.util.List<com.gardelix.forum.entity.photo.FileEntity> getVideoFile() {
        return videoFile;
    }

    /** The blocks of the reply being published, read by UpLoadService. */
    public static java.util.List<com.wangjing.dbhelper.model.AddImgTextEntity> getForumPTList() {
        return forumPTList;
    }

    public static boolean isComressing() {
        return comressing;
    }

    public static void setComressing(boolean comressing) {
        MyApplication.comressing = comressing;
    }

    /** The user's affair status sent with a published reply's event (0: none). */
    public static int getHasaffair() {
        return hasaffair;
    }

    /** The active network's name ("WIFI", "MOBILE"…), "none" when offline. */
    public static String getNetworkName() {
        android.net.NetworkInfo info = ((android.net.ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getTypeName() : "none";
    }
}
