/*
 * Click handler that finishes the my-income activity, closing that screen.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * 关闭收益并返回的监听器
 */
class IncomeCloseListener implements View.OnClickListener {

	final MyIncomeActivity owner;
	
	IncomeCloseListener(MyIncomeActivity activity) {
		owner = activity;
	}
	
	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
