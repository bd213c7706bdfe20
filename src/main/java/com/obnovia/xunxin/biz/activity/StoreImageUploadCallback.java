package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.http.download.ResponseHandler;
import com.obnovia.lib.xxbiz.service.StoreCenterService;

/**
 * Receives the store image upload result. On success the same parsed URL becomes both the image
 * and the thumbnail before the save.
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
		editor.activity.storeInfo.imageUrl = parseOriginalUrl(result);
		editor.activity.storeInfo.thumbUrl = parseOriginalUrl(result);
		System.out.println("store图片上传路径" + editor.activity.storeInfo.imageUrl);
		// The save starts only here, after the upload, so the new URLs go out with the other
		// fields.
		editor.activity.storeService = new StoreCenterService(editor.activity,
				editor.activity.handler, 0);
		editor.activity.storeService.setCallback(editor.activity.storeInfo);
		System.out.println("礼品图片上传成功");
	}

	@Override
	public void onFailure(Throwable error, String errorMsg) {
		System.out.println("礼品图片上传失败");
	}
}
