package com.obnovia.xunxin.biz.activity;

import android.view.View;

class UpdateSellerMemberSubmitListener implements View.OnClickListener {

	final UpdateSellerMemberActivity activity;

	UpdateSellerMemberSubmitListener(UpdateSellerMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The avatar chooser is opened by the activity.
		activity.chooseAvatar();
	}
}
