/*
 * Finishes the WebViewActivity it was built with when the bound view is clicked.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class WebViewCloseListener implements android.view.View.OnClickListener {
	
	final WebViewActivity owner;

	WebViewCloseListener(WebViewActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
