/*
 * Gives code with no context of its own the application context and the most recently resumed
 * activity. The top activity is a static field that TopActivityTracker updates. This works only
 * once a tracker is registered as the application's lifecycle callbacks; until then getTopActivity
 * returns null.
 */
package common.base.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.gardelix.forum.MyApplication;

/**
 * Gives code without a Context of its own the application's.
 */
public class AppContextHolder {

    public static Context getContext() {
        return MyApplication.mContext;
    }

    /**
     * A static strong reference, cleared when the tracked activity is destroyed so it does not
     * outlive that activity.
     */
    private static Activity topActivity;

    /**
     * The activity last resumed and not yet destroyed, or null.
     */
    public static Activity getTopActivity() {
        return topActivity;
    }

    public static class TopActivityTracker extends EmptyActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = activity;
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Clears the field only when the destroyed activity is still the current one, since
            // another activity may already have been resumed.
            if (topActivity == activity) {
                topActivity = null;
            }
        }
    }

    /**
     * Gives every callback an empty body, so the tracker overrides only the two it needs.
     */
    private static class EmptyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity a, Bundle b) { }
        public void onActivityStarted(Activity a) { }
        public void onActivityResumed(Activity a) { }
        public void onActivityPaused(Activity a) { }
        public void onActivityStopped(Activity a) { }
        public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        public void onActivityDestroyed(Activity a) { }
    }
}
