package common.app.base.util;

import com.gardelix.forum.entity.InitIndexEntity;

import common.app.main.callback.BaseSettingListener;

/**
 * The app's settings from the server's start-up answer (InitIndexEntity); defaults until it arrives.
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    /**
     * The display's width in pixels.
     */
    public static final int SCREEN_WIDTH = android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;

    public InitIndexEntity initIndex;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The forum that "publish" opens by default.
     */
    public int getForumId() {
        return initIndex == null ? 0 : initIndex.getDefault_fid();
    }

    /**
     * Tells the listener once the base settings are ready; fromCache when the start-up answer is already held.
     */
    public void getBaseSetting(BaseSettingListener listener) {
        listener.onBaseSettingReceived(initIndex != null);
    }

    public String getForumName() {
        return initIndex == null ? null : initIndex.getDefault_fname();
    }
}
