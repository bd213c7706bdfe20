/*
 * Button callback that keeps the ad add-and-edit activity but does nothing when the button is
 * pressed.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;

class AdAddEmptyListener implements ButtonCallback {
	
	final AdAddAndEditActivity activity;

	AdAddEmptyListener(AdAddAndEditActivity adAddAndEditActivity) {
		this.activity = adAddAndEditActivity;
	}

	@Override
	public void onButtonClick() {
	}
}
