package core.forum.app.config;

import com.gardelix.forum.MyApplication;

/**
 * Folders the app writes to, under its private files folder.
 */
public class AppPaths {

    /**
     * Read when the class first loads, so MyApplication.mContext must already be set. Every folder
     * below ends in "/", so a file name can be appended directly.
     */
    public static final String ROOT_DIR = MyApplication.mContext.getFilesDir().getPath() + "/";

    /**
     * Network traces of failed and slow calls (QfHttpEventListener).
     */
    public static final String LOG_DIR = ROOT_DIR + "log/";

    /** Videos transcoded for a reply, removed when the composer closes. */
    public static final String VIDEO_CACHE_DIR = ROOT_DIR + "video_cache/";

    /** Trim screen: frames of the thumbnail strip, trimmed files, trimmed+compressed files (by source). */
    public static final String THUMB_DIR = ROOT_DIR + "video_thumb/";
    public static final String CROP_DIR = ROOT_DIR + "video_crop/";
    public static final String DEFAULT_DIR = ROOT_DIR + "video_default/";
    public static final String EDIT_INFO_DIR = ROOT_DIR + "video_edit_info/";
    /** Recorder: recorded videos and taken photos. */
    public static final String VIDEO_DIR = ROOT_DIR + "video_record/";
    public static final String PHOTO_DIR = ROOT_DIR + "photo/";

    /**
     * The display's size in pixels.
     */
    public static int screenWidth = MyApplication.mContext.getResources().getDisplayMetrics().widthPixels;
    /**
     * Taken once at class load, so a later rotation or display change does not update these.
     */
    public static int screenHeight = MyApplication.mContext.getResources().getDisplayMetrics().heightPixels;
    /** Size a local photo is decoded at for showing. */
    public static int imageWidth = screenWidth;
    /**
     * Start equal to the screen size but are separate fields, so changing them leaves screenWidth
     * and screenHeight unchanged.
     */
    public static int imageHeight = screenHeight;
}
