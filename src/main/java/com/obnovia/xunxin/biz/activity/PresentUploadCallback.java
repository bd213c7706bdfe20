/*
 * Finishes the picture path of PresentSubmitClickListener. On upload success it stores the URL
 * parsed from the response as giftData.imageUrl and submits giftData with code 1; on failure it
 * only hides the loading layout.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.xxbiz.service.CouponSyncHelper;
import com.obnovia.lib.http.download.ResponseHandler;

class PresentUploadCallback extends ResponseHandler {
	final PresentSubmitClickListener submitListener;

	PresentUploadCallback(PresentSubmitClickListener listener) {
		this.submitListener = listener;
	}

	@Override
	public void onSuccess(Object t) {
		String result = (String) t;
		saveUploadedImage(result);
	}

	public void saveUploadedImage(String result) {
		this.submitListener.activity.giftData.imageUrl = super.parseOriginalUrl(result);
		new CouponSyncHelper(submitListener.activity.context, submitListener.activity.handler,
				1).removeRecord(submitListener.activity.giftData);
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		this.submitListener.activity.loadingLayout.setVisibility(View.GONE);
	}
}
