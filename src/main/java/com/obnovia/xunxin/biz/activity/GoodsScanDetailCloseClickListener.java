/*
 * Closes the goods scan detail screen when the view it is attached to is clicked, by finishing the
 * activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class GoodsScanDetailCloseClickListener implements View.OnClickListener {

	final GoodsScanDetailActivity activity;
	
	GoodsScanDetailCloseClickListener(final GoodsScanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}
}
