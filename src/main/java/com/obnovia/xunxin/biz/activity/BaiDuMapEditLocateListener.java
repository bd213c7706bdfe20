/*
 * Locate button handler; it asks the map edit activity to locate again, and the next fix then
 * picks a new point.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class BaiDuMapEditLocateListener implements View.OnClickListener {
	
	final BaiDuMapEditActivity activity;

	BaiDuMapEditLocateListener(BaiDuMapEditActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startLocating();
	}

}
