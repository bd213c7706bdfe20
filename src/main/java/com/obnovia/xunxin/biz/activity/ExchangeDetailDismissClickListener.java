/*
 * Closes the dialog held by ExchangeDetailActivity when the attached view is clicked, leaving the
 * activity itself open.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class ExchangeDetailDismissClickListener implements View.OnClickListener {
	
	final ExchangeDetailActivity activity;
	
	ExchangeDetailDismissClickListener(final ExchangeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.dialog.dismiss();
	}

}
