package com.obnovia.xunxin.biz.activity;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

import java.io.File;

class UpdateConfirmListener implements ButtonCallback {
    final UpdateCheckReceiver activity;

    private final CommonDialog dialog;

    UpdateConfirmListener(final UpdateCheckReceiver activity, final CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        dialog.dismiss();
        activity.activity.downloadRequest = new DownloadManager.Request(Uri.parse(activity.activity.emptyText));
        activity.activity.downloadUrl = activity.activity.emptyText.substring(activity.activity.emptyText.lastIndexOf("/") + 1, activity.activity.emptyText.length());
        System.out.println("mApkName:" + activity.activity.downloadUrl);
        File file = Environment.getExternalStoragePublicDirectory("Download/" + activity.activity.downloadUrl);
        if (file.exists()) {
            Environment.getExternalStoragePublicDirectory("Download/" + activity.activity.downloadUrl).delete();
        }
        activity.activity.downloadRequest.setDestinationInExternalPublicDir("Download", activity.activity.downloadUrl);
        try {
            activity.activity.downloadManager.enqueue(activity.activity.downloadRequest);
        } catch (Exception e) {
            Toast.makeText(activity.activity, "更新失败！请检测下载管理器是否有打开或内存已满",
                    Toast.LENGTH_SHORT).show();
        }

        CommonDialog.removeStack("MainActivity");
    }
}
