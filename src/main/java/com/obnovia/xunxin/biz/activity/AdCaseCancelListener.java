/*
 * Cancel-button callback for the ad-removal dialog, holding the long-click listener that created
 * it.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;

class AdCaseCancelListener implements ButtonCallback {
	
	final AdCaseLongClickListener owner;

	AdCaseCancelListener(AdCaseLongClickListener listener) {
		this.owner = listener;
	}

	@Override
	public void onButtonClick() {

	}
}
