/*
 * Confirm callback for the update dialog. It starts downloading the new APK through the activity's
 * DownloadManager into the public Download directory, then clears the "MainActivity" dialog stack
 * entry.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

import java.io.File;

class UpdateConfirmListener implements ButtonCallback {
    final UpdateCheckReceiver receiver;

    private final CommonDialog dialog;

    UpdateConfirmListener(final UpdateCheckReceiver receiver, final CommonDialog dialog) {
        this.receiver = receiver;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        dialog.dismiss();
        receiver.activity.downloadRequest = new DownloadManager.Request(Uri.parse(receiver.activity.apkUrl));
        // The file name is everything after the last "/": a URL ending in "/app-2.apk" gives
        // "app-2.apk", and a URL with no slash keeps the whole string because lastIndexOf returns
        // -1.
        receiver.activity.apkName = receiver.activity.apkUrl.substring(receiver.activity.apkUrl.lastIndexOf("/") + 1, receiver.activity.apkUrl.length());
        System.out.println("mApkName:" + receiver.activity.apkName);
        File file = Environment.getExternalStoragePublicDirectory("Download/" + receiver.activity.apkName);
        // An existing file with the same name in Download is deleted before the new download is
        // queued into that exact name.
        if (file.exists()) {
            Environment.getExternalStoragePublicDirectory("Download/" + receiver.activity.apkName).delete();
        }
        receiver.activity.downloadRequest.setDestinationInExternalPublicDir("Download", receiver.activity.apkName);
        try {
            // An enqueue failure only shows a toast about the download manager or storage; the
            // dialog stack entry is removed either way.
            receiver.activity.downloadManager.enqueue(receiver.activity.downloadRequest);
        } catch (Exception e) {
            Toast.makeText(receiver.activity, "更新失败！请检测下载管理器是否有打开或内存已满",
                    Toast.LENGTH_SHORT).show();
        }

        CommonDialog.removeStack("MainActivity");
    }
}
