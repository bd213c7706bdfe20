package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the exchange records when DownExchangeData says the exchange sync has finished.
 */
class ExchangeDataReceiver extends BroadcastReceiver {
	
	final ExchangeDetailActivity activity;
	
	ExchangeDataReceiver(final ExchangeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadData();
	}

}
