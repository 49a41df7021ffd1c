package lib.base.util.gif;

import lib.utils.common.ImageUrlUtils;

/**
 * Gif picture addresses: whether an address is a gif, and the address of its still first frame.
 */
public class GifUrlUtils {

    public static boolean isGif(String url) {
        return ImageUrlUtils.isGif(url);
    }

    public static String toStaticUrl(String url) {
        // Non-gif addresses come back unchanged. Gifs are swapped for ImageUrlUtils' preview
        // address.
        return isGif(url) ? ImageUrlUtils.toPreviewUrl(url) : url;
    }
}
