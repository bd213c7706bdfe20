/*
 * Button callback holding an AdAddAndEditActivity; its onButtonClick body is empty, so a click has
 * no effect.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;

class AdAddAndEditCallback implements ButtonCallback {

	final AdAddAndEditActivity activity;

	AdAddAndEditCallback(AdAddAndEditActivity adandeditactivity) {
		activity = adandeditactivity;
	}

	@Override
	public void onButtonClick() {
	}
}
