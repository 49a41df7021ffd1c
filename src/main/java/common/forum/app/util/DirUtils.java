package common.forum.app.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import common.base.log.LogUtil;

/**
 * File and folder helpers.
 */
public class DirUtils {

    /**
     * Writes content to dir/fileName, making the folder when missing and replacing an older file of that name.
     */
    public static void writeToFile(String content, String dir, String fileName) {
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            LogUtil.e("DirUtils", "cannot make " + dir);
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtil.e("DirUtils", "cannot write " + fileName + ": " + e);
        }
    }
}
