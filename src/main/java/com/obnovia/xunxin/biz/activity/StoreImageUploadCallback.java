package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.download.ResponseHandler;
import com.obnovia.lib.xxbiz.service.StoreCenterService;

/**
 * Receives the store image upload result. On success the parsed URL becomes the store image
 * before the save.
 */
class StoreImageUploadCallback extends ResponseHandler {

	final StoreXunxinEditorSaveListener editor;

	StoreImageUploadCallback(StoreXunxinEditorSaveListener editor) {
		super();
		this.editor = editor;
	}

	@Override
	public void onSuccess(Object content) {
		onUploadSuccess((String) content);
	}

	public void onUploadSuccess(String result) {
		editor.activity.storeBean.imageUrl = parseOriginalUrl(result);
		System.out.println("store图片上传路径" + editor.activity.storeBean.imageUrl);
		// The save starts only here, after the upload, so the new URLs go out with the other
		// fields.
		editor.activity.storeCenterService = new StoreCenterService(editor.activity,
				editor.activity.handler, 0);
		editor.activity.storeCenterService.setCallback(editor.activity.storeBean);
		System.out.println("礼品图片上传成功");
	}

	@Override
	public void onFailure(Throwable error, String errorMsg) {
		System.out.println("礼品图片上传失败");
		// No save follows, so the overlay goes and the user is told.
		editor.activity.waitingLayout.setVisibility(View.GONE);
		Toast.makeText(editor.activity, "图片上传失败", Toast.LENGTH_SHORT).show();
	}
}
