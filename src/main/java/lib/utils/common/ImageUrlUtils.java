package lib.utils.common;

/**
 * Image url helpers: whether a url is a gif, and the url of its still preview (the first frame).
 */
public class ImageUrlUtils {

    public static boolean isGif(String url) {
        if (url == null) return false;
        int query = url.indexOf('?');
        // The query is cut and case ignored, so "a.GIF?x=1" counts as a gif.
        return (query < 0 ? url : url.substring(0, query)).toLowerCase().endsWith(".gif");
    }

    public static String toPreviewUrl(String url) {
        // Joins an existing query: "a.gif?x=1" becomes "a.gif?x=1&frame=0". A null url throws.
        return url + (url.contains("?") ? "&" : "?") + "frame=0";
    }
}
