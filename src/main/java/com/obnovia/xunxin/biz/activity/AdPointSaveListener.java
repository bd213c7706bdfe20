/*
 * Passes a save tap on the ad-point screen straight to applySelection.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class AdPointSaveListener implements View.OnClickListener {

	final AdPointSetActivity activity;

	AdPointSaveListener(AdPointSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applySelection();
	}

}
