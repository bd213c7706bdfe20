package com.obnovia.xunxin.biz.activity;

import android.view.View;

class UpdateSellerSaveListener implements View.OnClickListener {

	final UpdateSellerActivity activity;

	UpdateSellerSaveListener(UpdateSellerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// All saving logic stays in the activity.
		activity.save();
	}
}
