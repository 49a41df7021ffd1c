package common.app.core.util;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Picture helpers of the app: local paths and web addresses to Fresco uris.
 */
public class ImageLoadUtil {

    public static void loadImage(Context context, SimpleDraweeView view, String url) {
        displayUri(view, getImageUri(context, url));
    }

    public static void displayUri(SimpleDraweeView view, Uri uri) {
        view.setImageURI(uri);
    }

    /**
     * A file path becomes a file uri, anything else is parsed as it is.
     */
    public static Uri getImageUri(Context context, String url) {
        if (url == null) {
            return Uri.EMPTY;
        }
        return url.startsWith("/") ? Uri.fromFile(new java.io.File(url)) : Uri.parse(url);
    }

    /**
     * A file path with each segment uri-encoded (the slashes kept).
     */
    public static String encodePath(String path) {
        return Uri.encode(path, "/");
    }
}
