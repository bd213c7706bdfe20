/*
 * Finishes the area image upload: both outcomes delete the files that were uploaded; success
 * stores the first returned value in areaBean.areaFigure and continues with saveZhuanqu, failure
 * hides the loading layout and shows a toast.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.download.DataCallback;
import com.obnovia.lib.util.FileUtils;

import java.util.List;

class ZhuanquImageUploadResultCallback extends DataCallback {
	private final List imagePaths;

	final ZhuanquImageUploadCallback owner;
	
	ZhuanquImageUploadResultCallback(final ZhuanquImageUploadCallback owner, final List imagePaths) {
		this.owner = owner;
		this.imagePaths = imagePaths;
	}

	@Override
	public void onList(final List list) {
		// No compressed copy (the picture could not be read) counts as a failed upload.
		if (list.isEmpty()) {
			// The failure overload does the cleanup, so returning here keeps the files from being
			// deleted twice.
			onList(list, null);
			return;
		}
		FileUtils.deleteFiles(imagePaths);
		// Only one path is uploaded per save, so the first entry is the new image address.
		this.owner.listener.activity.areaBean.areaFigure = (String)list.get(0);
		this.owner.listener.saveZhuanqu();
	}

	@Override
	public void onList(final List list, final String message) {
		FileUtils.deleteFiles(imagePaths);
		this.owner.listener.activity.loadingLayout.setVisibility(View.GONE);
		Toast.makeText(this.owner.listener.activity.context, "上传图片失败，网络连接或服务器出错!", Toast.LENGTH_SHORT).show();
	}
}
