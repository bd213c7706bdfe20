/*
 * Receives the result of sending a picked present image. On success the returned id becomes the
 * present's imageUrl, and the present is synced with code 23. On failure the loading view is
 * hidden and nothing is synced.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.http.download.ResponseHandler;
import com.obnovia.lib.xxbiz.service.CouponSyncHelper;

class PresentImageUploadCallback extends ResponseHandler {
	
	final SavePresentClickListener listener;

	PresentImageUploadCallback(SavePresentClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onSuccess(Object data) {
		onPresentImageUploaded((String) data);
	}

	public void onPresentImageUploaded(String imageId) {
		// parseOriginalUrl is inherited from ResponseHandler; imageUrl is set before syncRecord so
		// that the synced present carries it.
		listener.activity.present.imageUrl = parseOriginalUrl(imageId);
		System.out.println("礼品图片上传路径" + listener.activity.present.imageUrl);
		new CouponSyncHelper(listener.activity.context, listener.activity.handler, 23).syncRecord(listener.activity.present);// 执行上传至服务器的操作
		System.out.println("礼品图片上传成功");
	}

	@Override
	public void onFailure(Throwable throwable, String responseBody) {
		listener.activity.loadingView.setVisibility(View.GONE);
		System.out.println("礼品图片上传失败");
	}
	
}
