package common.app.base.util;

import com.gardelix.forum.entity.InitIndexEntity;

/**
 * The app's settings from the server's start-up answer (InitIndexEntity); defaults until it arrives.
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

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

    public String getForumName() {
        return initIndex == null ? null : initIndex.getDefault_fname();
    }
}
