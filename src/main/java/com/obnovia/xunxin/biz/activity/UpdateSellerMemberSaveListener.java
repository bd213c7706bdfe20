package com.obnovia.xunxin.biz.activity;

import android.view.View;

class UpdateSellerMemberSaveListener implements View.OnClickListener {

	final UpdateSellerMemberActivity activity;

	UpdateSellerMemberSaveListener(UpdateSellerMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The birthday picker is shown by the activity.
		activity.showBirthdayPicker();
	}
}
