package com.obnovia.xunxin.biz.activity;

import android.view.View;

class UpdateSellerMemberLoadListener implements View.OnClickListener {

	final UpdateSellerMemberActivity activity;

	UpdateSellerMemberLoadListener(UpdateSellerMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The sex dialog is shown by the activity.
		activity.showSexDialog();
	}
}
