/*
 * Copies a cached picture file into the app's external pictures folder and keeps the target in
 * saved for showResult. save must therefore run before showResult for the message to describe that
 * copy. The target name is the url's last path segment reduced to a bare file name. An empty, "."
 * or ".." name falls back to the cached file's own name.
 */
package app.core.base.widget.photo;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Saves a shown picture (its cached file) into the pictures folder under the address's file name, and tells
 * the user where it went.
 */
public class PhotoSaver {
    public Context context;
    public File saved;

    public PhotoSaver(Context context) {
        this.context = context;
    }

    public void save(File file, String url) {
        String name = Uri.parse(url).getLastPathSegment();
        // getName keeps only the part after the last separator, so a segment cannot point into
        // another folder.
        if (name != null) name = new File(name).getName();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File to = new File(dir, name == null || name.isEmpty() || name.equals(".") || name.equals("..") ? file.getName() : name);
        try {
            dir.mkdirs();
            // Saving the same address twice overwrites the earlier copy.
            Files.copy(file.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            saved = to;
        } catch (IOException e) {
            // A failed copy clears saved, so showResult reports failure instead of an older path.
            saved = null;
        }
    }

    public void showResult() {
        Toast.makeText(context, saved != null ? "Saved to " + saved.getPath() : "Saving failed", Toast.LENGTH_SHORT).show();
    }
}
