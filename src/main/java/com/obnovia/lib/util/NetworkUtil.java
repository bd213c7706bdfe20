/*
 * Helpers that check connectivity through ConnectivityManager's active network. When no network is
 * found they tell the user, either by a toast or by a dialog whose confirm button opens system
 * settings through NetworkSettingsAction.
 */
package com.obnovia.lib.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;
import com.obnovia.lib.view.CommonDialog;

public class NetworkUtil {

    public static boolean flag = false;

    public static Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");

    /**
     * 显示网络不可用对话框
     *
     * @param activity
     */
    public static void showNetworkDialog(final Activity activity) {
        CommonDialog dlg = new CommonDialog(activity, activity.getLocalClassName(), 1);
        dlg.setMessage("无法连接网络，请检查您的网络连接");
        // Confirm hands control to NetworkSettingsAction; cancel is given no callback.
        dlg.setConfirmButton(new NetworkSettingsAction(activity), "设置网络");
        dlg.setCancelButton(null, "取消");
        dlg.showNext();
    }

    /**
     * check network connect is available, if not, display a toast
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean ret = true;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = manager.getActiveNetworkInfo();

        // No active network, or one reported unavailable, shows a toast and yields false;
        // otherwise it returns true without any message.
        if (networkinfo == null || !networkinfo.isAvailable()) {
            Toast.makeText(context, "网络连接异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
            ret = false;
        }

        return ret;
    }

    /**
     * 判断网络连接是否可用
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        // Silent check: a null context or no active network gives false, else the network's
        // connected state.
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Activity.CONNECTIVITY_SERVICE);
            NetworkInfo networkinfo = manager.getActiveNetworkInfo();
            if (networkinfo != null) {
                return networkinfo.isConnected();
            }
        }
        return false;
    }
}
