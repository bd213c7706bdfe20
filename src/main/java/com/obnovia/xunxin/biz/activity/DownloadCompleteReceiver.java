/*
 * Receiver for download-complete broadcasts on the about screen. It looks up the finished download
 * in the system DownloadManager by the id in the broadcast. When the download succeeded, it opens
 * the local file with the package installer and then kills the app's own process. Other actions
 * are ignored.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

class DownloadCompleteReceiver extends BroadcastReceiver {
    final StoreAboutOurActivity activity;

    DownloadCompleteReceiver(final StoreAboutOurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        DownloadManager mDownloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);

        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {

            // Only the row for the id carried by the broadcast is queried.
            long downloadCompleteId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadCompleteId);
            Cursor c = mDownloadManager.query(query);
            // An empty cursor means no row matched that id, and the toast below reports it.
            if (c.moveToFirst()) {
                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                // Only a successful status starts the install; other statuses fall through to
                // closing the cursor with no message.
                if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                    String filename = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    c.close();
                    Toast.makeText(activity, "下载完成" + filename, Toast.LENGTH_SHORT).show();
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The local URI is parsed as stored and tagged with the APK MIME type so the
                    // system installer handles it; NEW_TASK lets the installer start from this
                    // receiver context.
                    install.setDataAndType(Uri.parse(filename), "application/vnd.android.package-archive");
                    activity.startActivity(install);
                    // The process ends right after launching the installer, so nothing after this
                    // line runs in the app.
                    android.os.Process.killProcess(android.os.Process.myPid());

                }
            } else {
                Toast.makeText(activity, "或许本地路径失败", Toast.LENGTH_SHORT).show();
            }
            c.close();

        }
    }
}
