package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * Back button. It closes the balance screen.
 */
class BalanceBackListener2 implements View.OnClickListener {
	
	final BalanceManageActivity activity;

	BalanceBackListener2(BalanceManageActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
