/*
 * Click listener that closes the face-pay record screen by finishing its activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class StoreFacePayRecordCloseListener implements View.OnClickListener {

	final StoreFacePayRecordActivity activity;
	
	StoreFacePayRecordCloseListener(StoreFacePayRecordActivity activity) {
		super();
		this.activity = activity;
		
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
