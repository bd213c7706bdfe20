/*
 * Click handler that opens the store information screen from the store service screen, which stays
 * on the back stack.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

class StoreInformationOpenListener implements View.OnClickListener {

	final StoreServiceActivity activity;

	StoreInformationOpenListener(StoreServiceActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, StoreInformationActivity.class);
		activity.startActivity(intent);
	}
}
