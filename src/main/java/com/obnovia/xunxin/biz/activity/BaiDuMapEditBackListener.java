/*
 * Back button handler for the map edit screen; it finishes the activity without calling setResult.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class BaiDuMapEditBackListener implements View.OnClickListener {
	
	final BaiDuMapEditActivity activity;

	BaiDuMapEditBackListener(BaiDuMapEditActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
