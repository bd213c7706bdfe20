package com.obnovia.lib.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import org.jivesoftware.smack.util.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * Ids, JID parts and small UI helpers.
 */
public class DeviceInfo {

    private static ProgressDialog loadingDialog;

    private static long lastClickTime;

    /** A new unique id on every call (used as a message's local id). */
    public static String getDeviceId() {
        return UUID.randomUUID().toString();
    }

    public static String getUniqueId() {
        return getDeviceId();
    }

    public static String getClientId() {
        return getDeviceId();
    }

    public static String getJid() {
        return getDeviceId();
    }

    public static String getLocalJid() {
        return getDeviceId();
    }

    public static String getCurrentJid() {
        return getDeviceId();
    }

    /** The account part of a JID: "alice@im.test/res" gives "alice". */
    public static String parseName(String jid) {
        return StringUtils.parseName(jid);
    }

    public static String getNameFromJid(String jid) {
        return parseName(jid);
    }

    public static String getAccountFromJid(String jid) {
        return parseName(jid);
    }

    public static String getUserName(String jid) {
        return parseName(jid);
    }

    public static String jidToName(String jid) {
        return parseName(jid);
    }

    /** The key of a peer in the per-user notice preferences: its account. */
    public static String toKey(String jid) {
        return parseName(jid);
    }

    public static String jidToKey(String jid) {
        return toKey(jid);
    }

    public static String getNoticeKey(String jid) {
        return toKey(jid);
    }

    public static String formatJid(String jid) {
        return toKey(jid);
    }

    /** Hides the soft keyboard of the activity's focused view. */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    /** Hides the soft keyboard before a screen submits its form. */
    public static void refresh(Activity activity) {
        hideSoftInput(activity);
    }

    /** Shows one shared, non-cancelable loading dialog over the activity. */
    public static void showLoading(Activity activity) {
        hideLoading();
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage("请稍候...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public static void hideLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    /** True while the loading dialog is shown. */
    public static boolean isBusy() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /** True for a second call within 500 ms of the previous one. */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /** A new, not yet existing image file under external storage/dirName, or null. */
    public static File createImageFile(String dirName) {
        File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        return new File(dir, name);
    }

    /** Opens a local file with the app registered for its type. */
    public static void openFile(Context context, String path) {
        File file = new File(path);
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), type != null ? type : "*/*");
        context.startActivity(intent);
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void playVideo(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "video/*");
        context.startActivity(intent);
    }

    /** Makes a saved picture show in the gallery. */
    public static void refreshGallery(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }
}
