package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

class StorePayOpenListener implements View.OnClickListener {

	final StoreServiceActivity activity;

	StorePayOpenListener(StoreServiceActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The pay settings screen opens only for admins (flag 1). Other taps are ignored.
		if (activity.adminFlag == 1) {
			Intent intent = new Intent();
			intent.setClass(activity, StorePayActivity.class);
			activity.startActivity(intent);
		}
	}
}
