package lib.tools.common.util;

import lib.utils.common.ImageUrlUtils;

/**
 * Attachment picture addresses.
 */
public class ImageUrlUtil {

    /**
     * A gif gets a badge over its thumbnail.
     */
    public static boolean needsIndicator(String url) {
        return ImageUrlUtils.isGif(url);
    }

    /**
     * The address a thumbnail loads: a gif's still first frame, any other picture as it is.
     */
    public static String toImageUrl(String url) {
        // Only gifs are rewritten; a null url is not a gif and comes back as null.
        return ImageUrlUtils.isGif(url) ? ImageUrlUtils.toPreviewUrl(url) : url;
    }
}
