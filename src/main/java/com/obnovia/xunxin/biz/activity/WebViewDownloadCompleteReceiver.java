/*
 * Handles the download manager's completion broadcast. It looks up the finished download by the id
 * in the intent. On success it starts the package installer on the file's local URI and then kills
 * this app's process; otherwise it shows a toast. The owning WebViewActivity supplies the system
 * service and the context for toasts and for starting the installer.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

class WebViewDownloadCompleteReceiver extends BroadcastReceiver {
	
	final WebViewActivity owner;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other actions fall through the check below and do nothing.
		DownloadManager dManager = (DownloadManager) owner
				.getSystemService(Context.DOWNLOAD_SERVICE);
		// 检查下载状态
		if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
			long downId = intent.getLongExtra(
					DownloadManager.EXTRA_DOWNLOAD_ID, 0);
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(downId);
			Cursor c = dManager.query(query);
			if (c.moveToFirst()) {
				int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
				if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
					// 下载完成安装APK
					String mApkPath = c.getString(c
							.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
					Intent installintent = new Intent(Intent.ACTION_VIEW);
					
					installintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					installintent.setDataAndType(Uri.parse(mApkPath),
							"application/vnd.android.package-archive");           
					owner.startActivity(installintent);

					// Killing the process right after startActivity means nothing else in this app
					// runs once the installer has been launched.
					android.os.Process.killProcess(android.os.Process.myPid());

				} else {
					Toast.makeText(owner, "获取下载信息失败", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(owner, "未找到安装路径", Toast.LENGTH_SHORT).show();
			}
			// Reached on every path through the branches above, except after a successful install,
			// where killProcess has already ended the process.
			c.close();
		}
	}

	WebViewDownloadCompleteReceiver(WebViewActivity activity) {
		this.owner = activity;
	}
}
