package core.forum.app.config;

import com.gardelix.forum.MyApplication;

/**
 * Folders the app writes to, under its private files folder.
 */
public class AppPaths {

    public static final String ROOT_DIR = MyApplication.mContext.getFilesDir().getPath() + "/";

    /**
     * Network traces of failed and slow calls (QfHttpEventListener).
     */
    public static final String LOG_DIR = ROOT_DIR + "log/";
}
