/*
 * Opens the goods category screen from the coupon screen with a plain startActivity, without
 * waiting for a result.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

class GoodsClassOpenListener implements View.OnClickListener {

	final AddCouponsActivity activity;

	GoodsClassOpenListener(AddCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.context, GoodsClassActivity.class);
		activity.startActivity(intent);
	}

}
