/*
 * Click handler that calls enterEditMode on the owning AdAddAndEditActivity whenever its view is
 * clicked.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class AdAddAndEditSubmitListener implements View.OnClickListener {
	final AdAddAndEditActivity activity;

	AdAddAndEditSubmitListener(AdAddAndEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.enterEditMode();
	}
}
