/*
 * After compressing the area image it uploads the resulting paths, handing the same list to the
 * result callback so those files can be deleted afterwards; onFailure takes no action.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.http.FileDownloader;
import com.obnovia.xunxin.biz.async.ImageCompressListener;

import java.util.List;

class ZhuanquImageUploadCallback implements ImageCompressListener {

	final ZhuanquSaveClickListener listener;
	
	ZhuanquImageUploadCallback(final ZhuanquSaveClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onSuccess(final List imagePaths) {
		FileDownloader.getInstance().uploadFiles(imagePaths, new ZhuanquImageUploadResultCallback(this, imagePaths));
	}
}
