/*
 * Static helpers that read device, display, manifest and storage facts through a Context or the
 * platform, and copy files. None of them keeps state. Several are aliases for one implementation:
 * dpToPx for dip2px, getMetaData and getConfigValue for getMetaValue, and getStoragePath and
 * getStorageRoot for getSdCardPath. getSdCardPath is the root under which FileDownloader and
 * FileTransferClient build their folders, and copyFile backs FileTransferClient.getStoredPath.
 */
package com.obnovia.lib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Device, screen, manifest and storage helpers.
 */
public class AppUtils {

    /** The app's id as the update server knows it. */
    public static String getAppId() {
        return "xunxinbiz_android_ysx";
    }

    /** The body of the single-session heartbeat: this device's model. */
    public static String getHeartbeatBody() {
        return Build.MODEL;
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    public static int dip2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds a positive value to the nearest pixel: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (dp * scale + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    /** An application meta-data value as text, or "" when it is not in the manifest. */
    public static String getMetaValue(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // String.valueOf turns number or boolean meta-data into text, so an integer entry 12
            // comes back as "12".
            if (meta != null && meta.get(name) != null) {
                return String.valueOf(meta.get(name));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getMetaData(Context context, String name) {
        return getMetaValue(context, name);
    }

    public static String getConfigValue(Context context, String name) {
        return getMetaValue(context, name);
    }

    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Returns null both when the Wi-Fi service is unavailable and when it has no connection
        // info, so callers must check for null.
        if (wifi == null) {
            return null;
        }
        WifiInfo info = wifi.getConnectionInfo();
        return info != null ? info.getMacAddress() : null;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    /** Root of the external storage. */
    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static String getStoragePath() {
        return getSdCardPath();
    }

    public static String getStorageRoot() {
        return getSdCardPath();
    }

    /**
     * Copies src to dest, making dest's folder. An existing dest is kept unless overwrite is true.
     */
    public static boolean copyFile(File src, File dest, Boolean overwrite) {
        // overwrite is unboxed here, so it must not be null; with overwrite false, an existing
        // dest makes the copy return false before any stream is opened.
        if (dest.exists() && !overwrite.booleanValue()) {
            return false;
        }
        File dir = dest.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1; true is returned only after the loop
            // has written everything read from the source.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
