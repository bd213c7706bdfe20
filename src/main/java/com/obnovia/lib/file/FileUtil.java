package com.obnovia.lib.file;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /** A file of that name in the app's cache folder (not created; the folder is). */
    public static File createFile(Context context, String name) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }
}
