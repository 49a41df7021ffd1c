/*
 * Static bitmap helpers: rotate or scale through a Matrix into a new bitmap, and write a bitmap as
 * a JPEG file, creating its folder first.
 */
package common.app.base.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Bitmap helpers: rotate, scale, save as JPEG. */
public class BitmapUtils {

    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Returns a new bitmap sized to the rotated bounds, with filtering on for smoother edges.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scale, int width, int height) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // width and height select the source region from the top-left corner and must lie within
        // the bitmap. The result is that region scaled by scale.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    public static boolean saveBitmap(Bitmap bitmap, String dir, String name) {
        if (bitmap == null) return false;
        // The result of mkdirs is ignored; if the folder still cannot be used, opening the stream
        // fails and false is returned.
        new File(dir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // Quality is 90. The result is whatever compress reports, and the stream is closed by
            // try-with-resources.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
