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
        // Null gives Uri.EMPTY instead of throwing.
        if (url == null) {
            return Uri.EMPTY;
        }
        // Only an absolute path counts as a file, so "a/b.jpg" is parsed as a relative uri.
        return url.startsWith("/") ? Uri.fromFile(new java.io.File(url)) : Uri.parse(url);
    }

    /**
     * A file path with each segment uri-encoded (the slashes kept).
     */
    public static String encodePath(String path) {
        // For example, "/my pics/a b.jpg" becomes "/my%20pics/a%20b.jpg".
        return Uri.encode(path, "/");
    }

    /**
     * An address as the image pipeline takes it: trimmed, a scheme-relative one ("//host/…") as https.
     */
    public static String formatUrl(String url) {
        url = url.trim();
        return url.startsWith("//") ? "https:" + url : url;
    }

    /**
     * The size to show a width x height picture at, "w#h": scaled to fit maxWidth x maxHeight, then up to at least
     * minWidth wide or minHeight high (within the maxima); "0#0" for a picture without a size.
     */
    public static String calculateImageSize(float width, float height, int maxWidth, int minWidth, int maxHeight, int minHeight) {
        // Non-positive sizes return early, which also keeps the divisions below from dividing by
        // zero.
        if (width <= 0 || height <= 0) {
            return "0#0";
        }
        // Worked example: 400x100 with max 200x200, min 50x100. Fitting gives scale 0.5, so
        // 200x50. Since 50 < 100, scale becomes min(1, 2) = 1, so 400x100, capped to "200#100".
        float scale = Math.min(maxWidth / width, maxHeight / height);
        if (width * scale < minWidth || height * scale < minHeight) {
            scale = Math.min(Math.max(minWidth / width, minHeight / height), Math.max(maxWidth / width, maxHeight / height));
        }
        return Math.min(maxWidth, Math.round(width * scale)) + "#" + Math.min(maxHeight, Math.round(height * scale));
    }
}
