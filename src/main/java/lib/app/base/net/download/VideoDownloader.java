/*
 * Videos are fetched through the app's shared OkHttp call factory into one file per url under the
 * cache folder. download builds the call and gives it to the callback first so the caller can
 * cancel it, then either reports a cached file at once or enqueues the call. On the network path
 * the body is streamed into a side file and renamed into place, and progress, finish and failure
 * are posted to the main looper.
 */
package lib.app.base.net.download;

import android.os.Handler;
import android.os.Looper;

import com.gardelix.forum.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import common.base.network.ApiClient;
import lib.app.base.video.VideoDownloadCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads list videos into the cache (once: a file already there is reused), reporting on the main thread.
 */
public class VideoDownloader {
    private static final VideoDownloader INSTANCE = new VideoDownloader();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static VideoDownloader getInstance() {
        return INSTANCE;
    }

    public File fileFor(String url) {
        // The name is the hex form of url.hashCode() plus .mp4, so a url maps to the same file on
        // every call.
        return new File(new File(MyApplication.mContext.getCacheDir(), "video"), Integer.toHexString(url.hashCode()) + ".mp4");
    }

    public Call download(String url, final VideoDownloadCallback callback) {
        final File file = fileFor(url);
        Call call = ApiClient.getInstance().retrofit.callFactory().newCall(new Request.Builder().url(url).build());
        callback.onStartDownload(call);
        // On a hit, onFinish runs right away on the caller's thread and the call is returned
        // without being enqueued.
        if (file.exists()) {
            callback.onFinish(file);
            return call;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onFail(call.isCanceled() ? "Cancelled" : "Video download failed"));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Writing to a .part file and renaming it keeps a half-written download from
                // passing the exists check on a later call.
                File part = new File(file.getPath() + ".part");
                try (Response r = response) {
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                    part.getParentFile().mkdirs();
                    // contentLength is -1 when the server sends no length, and then no progress is
                    // reported.
                    long total = r.body().contentLength(), done = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            done += n;
                            if (total > 0) {
                                final int percent = (int) (done * 100 / total);
                                main.post(() -> callback.onProgress(percent));
                            }
                        }
                    }
                    if (!part.renameTo(file)) throw new IOException("cannot keep " + file);
                    main.post(() -> callback.onFinish(file));
                } catch (IOException e) {
                    part.delete();
                    main.post(() -> callback.onFail("Video download failed"));
                }
            }
        });
        return call;
    }
}
