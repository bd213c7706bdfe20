/*
 * Close button for AddPresentCouponsActivity with the same rule as its back button: content leads
 * to showDiscardDialog, and no content finishes directly.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

class PresentCouponsCloseClickListener implements OnClickListener {
	final AddPresentCouponsActivity activity;

	PresentCouponsCloseClickListener(AddPresentCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (activity.hasContent()) {
			activity.showDiscardDialog();
		} else {
			activity.finish();
		}		
	}	
}
