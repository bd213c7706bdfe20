/*
 * Upload callback for the seller editor. On success the response string is parsed into the avatar
 * URL and the seller is submitted. On failure only the waiting layout is hidden.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.http.download.ResponseHandler;

class UpdateSellerRequestCallback extends ResponseHandler {

	final UpdateSellerActivity activity;
	
	UpdateSellerRequestCallback(UpdateSellerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object response) {
		// The cast requires the response object to be a String.
		handleResponse((String) response);
	}

	public void handleResponse(String response) {
		activity.seller.avatar = parseOriginalUrl(response);
		activity.submitSeller();
	}

	@Override
	public void onFailure(Throwable e, String response) {
		activity.waitingLayout.setVisibility(View.GONE);
	}

}
