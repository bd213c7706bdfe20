/*
 * Redeems the gift exchange stored in the clicked view's tag, syncs it through DataSyncHelper with
 * result code 26, and closes the activity's dialog.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.xxbiz.bean.GiftExchange;
import com.obnovia.lib.xxbiz.service.DataSyncHelper;

class ExchangeDetailRedeemClickListener implements View.OnClickListener {
	
	final ExchangeDetailActivity activity;
	
	ExchangeDetailRedeemClickListener(final ExchangeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		GiftExchange exchange = (GiftExchange) v.getTag();
		// Type 1 is set on the tagged object itself before syncing, so the change shows in memory
		// even if the sync fails.
		exchange.exchangeType = 1;
		DataSyncHelper syncHelper = new DataSyncHelper(activity.context, activity.handler, 26);
		syncHelper.syncRecord(exchange);
		activity.dialog.dismiss();
	}

}
