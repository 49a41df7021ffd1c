package com.qiniu.pili.droid.shortvideo;

import android.media.MediaMetadataRetriever;

/** Stands in for Qiniu PLDroid ShortVideo's PLMediaFile (not served): reads a video file's metadata. */
public class PLMediaFile {
    private final String path;

    public PLMediaFile(String path) {
        this.path = path;
    }

    private int meta(int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(key);
            return value == null ? 0 : Integer.parseInt(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try { retriever.release(); } catch (Exception ignored) { }
        }
    }

    public int getVideoWidth() { return meta(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH); }
    public int getVideoHeight() { return meta(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT); }
    public int getVideoBitrate() { return meta(MediaMetadataRetriever.METADATA_KEY_BITRATE); }
    public int getVideoRotation() { return meta(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION); }
    public long getDurationMs() { return meta(MediaMetadataRetriever.METADATA_KEY_DURATION); }
}
