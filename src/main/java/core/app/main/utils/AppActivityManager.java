package core.app.main.utils;

import common.app.core.util.ActivityStackManager;

/**
 * Closes every live screen of one kind (the app's activity list is ActivityStackManager's).
 */
public class AppActivityManager {
    /**
     * Holds no state of its own. Every call goes to ActivityStackManager.
     */
    private static final AppActivityManager INSTANCE = new AppActivityManager();

    public static AppActivityManager getInstance() {
        return INSTANCE;
    }

    public void finishActivity(Class<?> cls) {
        ActivityStackManager.getInstance().finishActivity(cls);
    }
}
