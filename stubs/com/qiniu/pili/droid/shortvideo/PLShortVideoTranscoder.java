package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stands in for Qiniu PLDroid ShortVideo's PLShortVideoTranscoder (not served): no codec here, so "transcoding"
 * writes the source file unchanged to the destination and reports it saved (error -1 when it cannot).
 */
public class PLShortVideoTranscoder {
    private final String src;
    private final String dest;

    public PLShortVideoTranscoder(Context context, String src, String dest) {
        this.src = src;
        this.dest = dest;
    }

    /**
     * Width, height and bitrate are ignored here; the SDK re-encodes the video to them.
     */
    public boolean transcode(int width, int height, int bitrate, PLVideoSaveListener listener) {
        try {
            Files.copy(new File(src).toPath(), new File(dest).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            listener.onSaveVideoFailed(-1);
            return false;
        }
        listener.onProgressUpdate(1f);
        listener.onSaveVideoSuccess(dest);
        return true;
    }
}
