/*
 * Launches GoodsClassActivity from GoodsAddActivity's context with a plain intent and no extras,
 * using startActivity, so no result comes back here.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

class GoodsAddClassOpenListener implements View.OnClickListener {
	final GoodsAddActivity activity;
	
	GoodsAddClassOpenListener(GoodsAddActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.context, GoodsClassActivity.class);
		activity.startActivity(intent);
	}
}
