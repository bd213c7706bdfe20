/*
 * Sets the view mode to 1, which centres on the target, then starts locating so the next fix
 * redraws the marker and moves the camera.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class BaiDuMapViewModeListener implements View.OnClickListener {

	final BaiDuMapViewActivity activity;
	
	BaiDuMapViewModeListener(BaiDuMapViewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.viewMode = 1;
		activity.startLocating();
	}
	
}
