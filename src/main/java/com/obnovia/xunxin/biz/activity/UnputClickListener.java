/*
 * Click handler for the income screen's balance entry that opens UnputActivity through an explicit
 * intent with no extras.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

/**
 * 账户余额监听器
 */
class UnputClickListener implements View.OnClickListener {
	
	final MyIncomeActivity owner;

	UnputClickListener(MyIncomeActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent(owner.context, UnputActivity.class);
		owner.startActivity(intent);
	}

}
