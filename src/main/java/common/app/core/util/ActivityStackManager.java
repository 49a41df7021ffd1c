/*
 * Tracks created activities through the lifecycle callbacks: added on create, removed on destroy.
 * finishActivity finishes every tracked activity whose class is exactly the one given.
 */
package common.app.core.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities (registered by MyApplication), to close every screen of one kind.
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void finishActivity(Class<?> cls) {
        // Iterates over a copy, so the list can change during the loop without a
        // ConcurrentModificationException.
        for (Activity a : new ArrayList<>(activities)) {
            // Exact class match only; subclasses of cls are not finished.
            if (a.getClass() == cls) a.finish();
        }
    }

    public void onActivityCreated(Activity a, Bundle b) { activities.add(a); }
    public void onActivityDestroyed(Activity a) { activities.remove(a); }
    public void onActivityStarted(Activity a) { }
    public void onActivityResumed(Activity a) { }
    public void onActivityPaused(Activity a) { }
    public void onActivityStopped(Activity a) { }
    public void onActivitySaveInstanceState(Activity a, Bundle b) { }
}
