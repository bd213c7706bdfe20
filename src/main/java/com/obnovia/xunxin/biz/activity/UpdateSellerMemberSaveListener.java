package com.obnovia.xunxin.biz.activity;

import android.view.View;

class UpdateSellerMemberSaveListener implements View.OnClickListener {

	final UpdateSellerMemberActivity activity;

	UpdateSellerMemberSaveListener(UpdateSellerMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Saving is done by the activity.
		activity.save();
	}
}
