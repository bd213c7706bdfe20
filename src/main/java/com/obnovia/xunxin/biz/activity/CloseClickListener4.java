package com.obnovia.xunxin.biz.activity;

import android.view.View;

class CloseClickListener4 implements View.OnClickListener {

	final GoodsScanDetailActivity activity;
	
	CloseClickListener4(final GoodsScanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// Closes the scan detail screen without passing back any result.
		activity.finish();
	}
}
