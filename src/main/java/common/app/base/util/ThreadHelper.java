/*
 * Holds one main-thread Handler for delayed posts and one cached thread pool for background work,
 * shared through a single instance.
 */
package common.app.base.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work later on the main thread, or off it.
 */
public class ThreadHelper {

    private static final ThreadHelper INSTANCE = new ThreadHelper();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * A cached pool reuses idle threads and creates new ones when all are busy, with no cap on
     * their number.
     */
    private final ExecutorService background = Executors.newCachedThreadPool();

    public static ThreadHelper getInstance() {
        return INSTANCE;
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        main.postDelayed(runnable, delayMillis);
    }

    public void execute(Runnable runnable) {
        background.execute(runnable);
    }
}
