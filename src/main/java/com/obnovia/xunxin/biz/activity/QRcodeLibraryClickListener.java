/*
 * Click listener for QRcodeLibraryActivity; every click finishes the activity and so leaves the
 * screen.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class QRcodeLibraryClickListener implements View.OnClickListener {
	private final QRcodeLibraryActivity activity;
	QRcodeLibraryClickListener(QRcodeLibraryActivity act) { this.activity = act; }
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
