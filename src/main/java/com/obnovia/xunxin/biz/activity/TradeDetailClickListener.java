/*
 * Click handler on the income screen that opens TradeDetailActivity through an explicit intent
 * with no extras.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

/**
 * 交易明细页跳转
 */
class TradeDetailClickListener implements View.OnClickListener {

	final MyIncomeActivity owner;

	TradeDetailClickListener(MyIncomeActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent(owner.context, TradeDetailActivity.class);
		owner.startActivity(intent);
	}
}
