/*
 * Back button for the seller editor. Unsaved changes open the activity's discard confirmation;
 * otherwise the screen closes at once.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class UpdateSellerBackListener implements View.OnClickListener {

	final UpdateSellerActivity activity;

	UpdateSellerBackListener(UpdateSellerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.hasChanges()) {
			activity.confirmDiscard();
		} else {
			activity.finish();
		}
	}
}
