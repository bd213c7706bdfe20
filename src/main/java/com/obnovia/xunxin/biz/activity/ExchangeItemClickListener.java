/*
 * Opens the exchange dialog for the tapped list row.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxbiz.bean.GiftExchange;

class ExchangeItemClickListener implements AdapterView.OnItemClickListener {
	
	final ExchangeDetailActivity activity;
	
	ExchangeItemClickListener(final ExchangeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		// The adapter position is one ahead of the dataList index, e.g. position 3 reads index 2,
		// so position 0 maps to no record.
		GiftExchange exchange = activity.dataList.get(position - 1);
		activity.showExchangeDialog(exchange);
	}

}
