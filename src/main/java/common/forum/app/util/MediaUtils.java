package common.forum.app.util;

import androidx.core.util.Pair;

/** Sizes and bitrates for transcoding a picked video: at most 960 on the short side, at most 2 Mbit/s. */
public class MediaUtils {
    private static final int MAX_SIDE = 960;
    private static final int MAX_BITRATE = 2 * 1000 * 1000;

    public static Pair<Integer, Integer> getTranscodeSize(int width, int height) {
        int shortSide = Math.min(width, height);
        // A video whose short side is already 960 or less, or whose size is zero, keeps its size.
        if (shortSide <= MAX_SIDE || shortSide == 0) return new Pair<>(width, height);
        float scale = MAX_SIDE / (float) shortSide;
        // Scaled so the short side becomes 960, then each side is rounded down to an even number.
        // Example: 1080x1920 gives a scale of 0.8889, then 960x1707, then 960x1706.
        return new Pair<>(Math.round(width * scale) / 2 * 2, Math.round(height * scale) / 2 * 2);
    }

    public static int getTranscodeBitrate(int bitrate) {
        // An unknown bitrate (0 or less) gets the 2 Mbit/s cap.
        return bitrate <= 0 ? MAX_BITRATE : Math.min(bitrate, MAX_BITRATE);
    }

    /** The media store's thumbnail of the video with this id (null when it has none). */
    public static android.graphics.Bitmap getVideoThumbnail(android.content.ContentResolver resolver, long videoId) {
        return android.provider.MediaStore.Video.Thumbnails.getThumbnail(resolver, videoId, android.provider.MediaStore.Video.Thumbnails.MINI_KIND, null);
    }
}
