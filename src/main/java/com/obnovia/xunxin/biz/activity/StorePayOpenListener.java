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
		// The pay settings screen opens only for store type 1. Taps from other types are ignored.
		if (activity.storeType == 1) {
			Intent intent = new Intent();
			intent.setClass(activity, StorePayActivity.class);
			activity.startActivity(intent);
		}
	}
}
