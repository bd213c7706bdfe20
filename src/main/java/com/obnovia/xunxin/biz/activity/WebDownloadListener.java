/*
 * Turns a download started in the web view into a DownloadManager job, but only when a network is
 * available. The file is saved under the public Download directory, named after the last URL
 * segment, and any earlier file with that name is deleted first. The file name and the request are
 * stored on the activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.obnovia.xunxin.biz.ysx.R;

class WebDownloadListener implements DownloadListener {
	
	final WebViewActivity owner;
	
	WebDownloadListener(WebViewActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		ConnectivityManager manager = (ConnectivityManager) owner
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			// The name is the text after the last slash; for example, ".../files/app.apk" gives
			// "app.apk".
			owner.shareText = url.substring(url.lastIndexOf("/") + 1,
					url.length());
			owner.downloadRequest = new DownloadManager.Request(
					Uri.parse(url));
			// When the name is empty, no destination is set on the request.
			if (!TextUtils.isEmpty(owner.shareText)) {
				System.out.println("mApkName:" + owner.shareText);
				// An existing file with the same name is removed so the new download can take its
				// place.
				if (Environment.getExternalStoragePublicDirectory(
						"Download/" + owner.shareText).exists()) {
					Environment
							.getExternalStoragePublicDirectory(
									"Download/" + owner.shareText)
							.delete();
				}
				owner.downloadRequest
						.setDestinationInExternalPublicDir("Download",
								owner.shareText);
			}
			try {
				// enqueue can throw, for example when the download manager is disabled; the
				// failure is shown as a toast instead of crashing the screen.
				owner.downloadManager.enqueue(owner.downloadRequest);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(owner, "下载失败！请检测下载管理器是否有打开或内存已满",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(owner, owner.getString(R.string.net_notuse),
					Toast.LENGTH_SHORT).show();
		}

	}
}
