/*
 * Closes the store examination screen after removing pending messages 1 and 2 from its handler, so
 * those queued messages are not handled after the screen closes.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class StoreExaminationExitListener implements View.OnClickListener {

	final StoreExaminationActivity activity;
	
	StoreExaminationExitListener(StoreExaminationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handler.removeMessages(1);
		activity.handler.removeMessages(2);
		activity.finish();
	}

}
