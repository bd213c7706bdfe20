package com.obnovia.lib.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class FileUtils {

    /**
     * Deletes a local file; a null path, a URL or a missing file is left alone. The path may come
     * from an untyped list, so any object's text is taken.
     */
    public static boolean deleteFile(Object path) {
        if (path == null) {
            return false;
        }
        File file = new File(path.toString());
        return file.isFile() && file.delete();
    }

    public static void deleteFiles(List paths) {
        if (paths == null) {
            return;
        }
        for (Object path : paths) {
            deleteFile(path);
        }
    }

    /**
     * Writes a JPEG thumbnail of a video beside it ("name.thumb.jpg") and returns its path, or
     * null when no frame can be read.
     */
    public static String createThumbnail(String path) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            return null;
        }
        String thumbPath = path + ".thumb.jpg";
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(thumbPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return thumbPath;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
