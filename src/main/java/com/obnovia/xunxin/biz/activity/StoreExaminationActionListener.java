/*
 * Click listener that switches the store examination screen into its ready state through
 * showReadyState.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class StoreExaminationActionListener implements View.OnClickListener {

	final StoreExaminationActivity activity;
	
	StoreExaminationActionListener(StoreExaminationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showReadyState();
	}

}
