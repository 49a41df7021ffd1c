package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stands in for Qiniu PLDroid ShortVideo's PLShortVideoTrimmer (not served): no codec here, so trimming checks the
 * range and writes the source's bytes to the destination, reporting progress, then success or failure (-1 bad range
 * or missing source, -2 write error) to the listener.
 */
public class PLShortVideoTrimmer {
    public enum TRIM_MODE { FAST, ACCURATE }

    private final String src;
    private final String dest;

    public PLShortVideoTrimmer(Context context, String src, String dest) {
        this.src = src;
        this.dest = dest;
    }

    public void trim(long beginMs, long endMs, TRIM_MODE mode, PLVideoSaveListener listener) {
        File in = new File(src);
        if (beginMs < 0 || endMs <= beginMs || !in.isFile()) {
            listener.onSaveVideoFailed(-1);
            return;
        }
        long total = Math.max(1, in.length()), done = 0;
        // Copies the whole file: the range is only checked here, while the SDK cuts the video to
        // beginMs..endMs.
        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(dest)) {
            byte[] buf = new byte[64 * 1024];
            for (int n; (n = is.read(buf)) > 0; ) {
                os.write(buf, 0, n);
                done += n;
                listener.onProgressUpdate(done / (float) total);
            }
        } catch (IOException e) {
            new File(dest).delete();
            listener.onSaveVideoFailed(-2);
            return;
        }
        listener.onSaveVideoSuccess(dest);
    }
}
