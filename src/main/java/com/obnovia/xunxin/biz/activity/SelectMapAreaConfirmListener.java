/*
 * Click handler that delegates every click to the activity's confirmDiscard method; the clicked
 * view is not used.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class SelectMapAreaConfirmListener implements View.OnClickListener {
	final SelectMapAreaActivity activity;

	SelectMapAreaConfirmListener(SelectMapAreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmDiscard();
	}
}
