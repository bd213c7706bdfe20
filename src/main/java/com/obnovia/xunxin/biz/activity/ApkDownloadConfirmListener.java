/*
 * Confirm callback that starts an APK download through the system DownloadManager, using the URL,
 * file name, request and manager held on MainActivity. The file goes to the public Download
 * directory, where MainBroadcastReceiver looks for it by the same file name when the completion
 * broadcast arrives.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class ApkDownloadConfirmListener implements ButtonCallback {
    final MainActivity activity;

    private final CommonDialog dialog;

    ApkDownloadConfirmListener(MainActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        // The dialog is dismissed first, so it closes even if the request setup below throws.
        dialog.dismiss();

        try {
            activity.downloadRequest = new DownloadManager.Request(
                    Uri.parse(activity.downloadUrl));
            System.out.println("mApkName:" + activity.fileName);
            // An old file with the same name is deleted so the new download can use exactly that
            // name, which keeps the path the receiver checks valid.
            if (Environment.getExternalStoragePublicDirectory(
                    "Download/" + activity.fileName).exists()) {

                Environment.getExternalStoragePublicDirectory(
                        "Download/" + activity.fileName).delete();

            }
            // The destination must match the folder and name that MainBroadcastReceiver builds
            // when it installs the finished download.
            activity.downloadRequest.setDestinationInExternalPublicDir("Download",
                    activity.fileName);
            activity.downloadManager.enqueue(activity.downloadRequest);
        } catch (Exception e) {
            Toast.makeText(activity, "更新失败！请检测下载管理器是否有打开或内存已满",
                    Toast.LENGTH_SHORT).show();
        }

    }
}
