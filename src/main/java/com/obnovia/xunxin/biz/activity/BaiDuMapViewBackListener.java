/*
 * Back button handler for the map view screen; a click finishes the activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class BaiDuMapViewBackListener implements View.OnClickListener {
	
	final BaiDuMapViewActivity activity;

	BaiDuMapViewBackListener(BaiDuMapViewActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
