/*
 * Click handler on the income screen that opens IncomeDetailActivity through an explicit intent
 * with no extras.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

/**
 * 收益明细页跳转
 */
class IncomeDetailClickListener implements View.OnClickListener {
	
	final MyIncomeActivity owner;

	IncomeDetailClickListener(MyIncomeActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent(owner.context, IncomeDetailActivity.class);
		owner.startActivity(intent);
	}
}
