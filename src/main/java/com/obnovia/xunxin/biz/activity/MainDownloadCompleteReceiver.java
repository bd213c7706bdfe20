/*
 * Handles a finished DownloadManager download by looking up its row. A successful download is
 * handed to the package installer as an APK, and this app's own process is then ended. A failed
 * status or a missing row shows a toast instead.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.widget.Toast;

class MainDownloadCompleteReceiver extends BroadcastReceiver {

	final MainActivity mActivity;
	
	MainDownloadCompleteReceiver(MainActivity activity) {
		mActivity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		DownloadManager dManager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
		if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
			// Defaults to 0 when the extra is absent, and the query then filters by that id.
			long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(downloadApkId);
			Cursor cursor = dManager.query(query);
			// An empty cursor means no download has that id.
			if (cursor.moveToFirst()) {
				int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
				if (DownloadManager.STATUS_SUCCESSFUL == status) {
					String fileName = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
					cursor.close();
					Intent install = new Intent(Intent.ACTION_VIEW);
					// NEW_TASK starts the installer as its own task.
					install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					install.setDataAndType(Uri.parse(fileName), "application/vnd.android.package-archive");
					mActivity.startActivity(install);
					// Ends this app right after the installer has been launched; the installer
					// runs in its own process and keeps going.
					Process.killProcess(Process.myPid());
				} else {
					Toast.makeText(mActivity, "获取下载信息失败", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(mActivity, "未找到安装路径", Toast.LENGTH_SHORT).show();
			}
			cursor.close();
		}
	}

}
