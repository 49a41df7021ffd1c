package common.base.tools.media;

import lib.utils.common.ImageUrlUtils;

/**
 * Whether a url names a gif.
 */
public class GifUtils {

    /**
     * This defers entirely to ImageUrlUtils.isGif.
     */
    public static boolean isGif(String url) {
        return ImageUrlUtils.isGif(url);
    }
}
