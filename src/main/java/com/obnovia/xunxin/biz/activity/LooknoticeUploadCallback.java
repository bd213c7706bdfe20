/*
 * Receives the uploaded image URLs for a notice and, if they are all remote, goes on to submit the
 * voice file.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.download.DataCallback;
import com.obnovia.lib.xxbiz.sync.ApiUrls;

import java.util.List;

class LooknoticeUploadCallback extends DataCallback {
	final LooknoticeActivity activity;

	LooknoticeUploadCallback(LooknoticeActivity looknoticeactivity) {
		activity = looknoticeactivity;
	}

	@Override
	public void onList(List list) {
		// The notice's image list is replaced, not appended to, by the returned URLs.
		activity.notice.clearImages();
		activity.notice.getImageUrls().addAll(list);
		// A local path still present after replacement means the upload did not return network
		// URLs, so the submit stops and loading is hidden.
		if (activity.notice.hasLocalImage()) {
			activity.loadingLayout.setVisibility(View.GONE);
			Toast.makeText(activity, "上传图片失败，返回的不是网络路径!", Toast.LENGTH_SHORT).show();
		} else {
			// The voice is always submitted from the fixed file vjd.amr in ApiUrls.voiceDirPath.
			activity.submitVoice((new StringBuilder(String.valueOf(ApiUrls.voiceDirPath))).append("vjd.amr").toString());
		}
	}

	@Override
	public void onList(List list, String s) {
		activity.loadingLayout.setVisibility(View.GONE);
		Toast.makeText(activity, "上传图片失败，图片不存在或服务器出错!", Toast.LENGTH_SHORT).show();
	}
}
