/*
 * Shows a one-item dialog for a picture; choosing the item copies the file through a PhotoSaver
 * and toasts the outcome. setImage must run before the item is tapped, because file and url are
 * read at the tap, not when the dialog opens.
 */
package app.core.common.util.image;

import android.app.AlertDialog;
import android.content.Context;

import app.core.base.widget.photo.PhotoSaver;

import java.io.File;

/**
 * The menu a long press on a picture opens: save the picture.
 */
public class ImageLongPressMenu {
    public Context context;
    public File file;
    public String url;
    public PhotoSaver saver;

    public ImageLongPressMenu(Context context) {
        this.context = context;
        saver = new PhotoSaver(context);
    }

    public void setImage(File file, String url) {
        this.file = file;
        this.url = url;
    }

    public void show() {
        new AlertDialog.Builder(context).setItems(new String[]{"Save picture"}, (dialog, which) -> {
            saver.save(file, url);
            saver.showResult();
        }).show();
    }
}
