/*
 * Starts a withdrawal from the ad flow list screen, but only if the shown amount is above zero and
 * the ad info state is not "2". The request reports back to the screen's refresher.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.sync.IncomeHttp;

class WithdrawClickListener implements View.OnClickListener {
	
	final AdFlowListActivity owner;
	
	WithdrawClickListener(AdFlowListActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {

		// The amount is parsed from the text view, and zero or a negative value stops here; for
		// example, "0.00" shows the zero-amount toast.
		if (!(Double.parseDouble(owner.withdrawText.getText().toString()) > 0)) {
			Toast.makeText(owner.context, "金额为0，无法提现",
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (owner.adInfo.state.equalsIgnoreCase("2")) {
			Toast.makeText(owner.context, "佣金被冻结",
					Toast.LENGTH_SHORT).show();
			return;
		}

		// The content layout is made visible before the request is sent.
		owner.contentLayout.setVisibility(View.VISIBLE);
		IncomeHttp incomeHttp = new IncomeHttp(owner.context,
				owner.refresher, 0);
		incomeHttp.companyPay(1, 2);
	}
}
