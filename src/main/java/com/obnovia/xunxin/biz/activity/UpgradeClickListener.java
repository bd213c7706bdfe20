package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * 升级套餐: opens the recharge screen from the VIP screen.
 */
class UpgradeClickListener implements View.OnClickListener {

	final MyVIPActivity owner;

	UpgradeClickListener(MyVIPActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.openRecharge();
	}
}
