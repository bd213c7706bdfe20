/*
 * Click listener that closes the store information editor screen by finishing its activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class StoreInformationEditorCloseListener implements View.OnClickListener {

	final StoreInformationEditorActivity activity;
	
	StoreInformationEditorCloseListener(StoreInformationEditorActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
