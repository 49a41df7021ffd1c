package common.forum.app.util;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import common.base.log.LogUtil;
import common.base.network.ApiClient;
import common.base.util.AppContextHolder;
import okhttp3.Request;
import okhttp3.Response;

/**
 * File and folder helpers.
 */
public class DirUtils {

    /** Makes the folder (and its parents) when missing. */
    public static void createDir(String dir) {
        // Nothing happens when the folder already exists.
        new File(dir).mkdirs();
    }

    /** Deletes a folder with everything in it (or a file). */
    public static void deleteDir(File dir) {
        // listFiles gives null for a plain file or an unreadable folder, which ends the recursion
        // there. Children go first because only an empty folder can be deleted.
        File[] children = dir.listFiles();
        if (children != null) for (File child : children) deleteDir(child);
        dir.delete();
    }

    /**
     * Writes content to dir/fileName, making the folder when missing and replacing an older file of that name.
     */
    public static void writeToFile(String content, String dir, String fileName) {
        File folder = new File(dir);
        // Writing goes on only when the folder exists or could be made; otherwise the failure is
        // logged and nothing is written.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            LogUtil.e("DirUtils", "cannot make " + dir);
            return;
        }
        // Opened without append, so an existing file of this name is truncated.
        try (FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtil.e("DirUtils", "cannot write " + fileName + ": " + e);
        }
    }

    /**
     * Downloads an image into the cache folder off the main thread, then sends the handler 101 with the file's
     * path (obj) or 102 when it failed.
     */
    public static void downloadImage(final String url, final Handler handler) {
        new Thread(() -> {
            // Named from the URL's hash, so the same URL always reuses the same file. A negative
            // hash gives eight hex digits, e.g. -1 becomes share_ffffffff.jpg.
            File file = new File(AppContextHolder.getContext().getCacheDir(), "share_" + Integer.toHexString(url.hashCode()) + ".jpg");
            // execute blocks, which is why this runs on its own thread. The call uses the app's
            // HTTP client with its settings, and the response is closed by try-with-resources.
            try (Response response = ApiClient.getInstance().retrofit.callFactory().newCall(new Request.Builder().url(url).build()).execute()) {
                // A non-success status takes the same failure path as a network error.
                if (!response.isSuccessful() || response.body() == null) throw new IOException("HTTP " + response.code());
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // The whole image is read into memory before it is written.
                    out.write(response.body().bytes());
                }
                // 101 carries the absolute path as obj and is handled on the handler's thread.
                handler.obtainMessage(101, file.getAbsolutePath()).sendToTarget();
            } catch (IOException e) {
                LogUtil.e("DirUtils", "cannot download " + url + ": " + e);
                // 102 carries no data.
                handler.sendEmptyMessage(102);
            }
        }).start();
    }
}
