/*
 * Closes the exchange detail screen when the back view is clicked.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class ExchangeDetailBackClickListener implements View.OnClickListener {
	
	final ExchangeDetailActivity activity;
	
	ExchangeDetailBackClickListener(final ExchangeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
