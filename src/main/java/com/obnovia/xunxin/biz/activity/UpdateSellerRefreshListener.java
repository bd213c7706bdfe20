/*
 * Click handler whose only action is to call the seller editor's saveSeller.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class UpdateSellerRefreshListener implements View.OnClickListener {

	final UpdateSellerActivity activity;

	UpdateSellerRefreshListener(UpdateSellerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveSeller();
	}
}
