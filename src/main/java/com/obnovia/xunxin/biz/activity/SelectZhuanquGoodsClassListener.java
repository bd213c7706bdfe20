/*
 * Click handler that opens GoodsClassActivity with an explicit intent; it uses startActivity, so
 * no result comes back here.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

class SelectZhuanquGoodsClassListener implements View.OnClickListener {
	final SelectZhuanquActivity activity;

	SelectZhuanquGoodsClassListener(SelectZhuanquActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, GoodsClassActivity.class);
		activity.startActivity(intent);
	}
}
