package com.obnovia.xunxin.biz.activity;

import android.view.View;

class UpdateSellerSaveListener implements View.OnClickListener {

	final UpdateSellerActivity activity;

	UpdateSellerSaveListener(UpdateSellerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The role dialog is shown by the activity.
		activity.showRoleDialog();
	}
}
