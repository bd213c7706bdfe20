/*
 * Click listener that ends its BalanceManageActivity through finish, with no prompt and no state
 * saved first.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * Back button. It closes the balance screen.
 */
class BalanceManageBackListener implements View.OnClickListener {
	
	final BalanceManageActivity activity;

	BalanceManageBackListener(BalanceManageActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
