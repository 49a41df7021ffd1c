package lib.core.util.uri;

import android.net.Uri;

import java.io.File;

/**
 * Image addresses as uris: a local path becomes a file uri, a web address stays as it is.
 */
public class UriUtil {

    public static boolean isGif(String url) {
        // Checks the path only, ignoring case, so "a.GIF?x=1" counts as a gif.
        String path = Uri.parse(url).getPath();
        return path != null && path.toLowerCase().endsWith(".gif");
    }

    public static String toUri(String path) {
        // Only absolute paths (leading "/") become file uris. path must not be null.
        return path.startsWith("/") ? Uri.fromFile(new File(path)).toString() : path;
    }
}
