/*
 * Closes the AdAddAndEditActivity it was built with, by calling finish() when its button callback
 * fires.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;

class AdFinishListener implements ButtonCallback {
final AdAddAndEditActivity activity;

AdFinishListener(final AdAddAndEditActivity activity){
	this.activity = activity;
}

@Override
public void onButtonClick() {
	this.activity.finish();
}
}
