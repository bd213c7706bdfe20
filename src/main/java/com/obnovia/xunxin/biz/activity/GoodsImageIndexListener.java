/*
 * Grid callback that records image positions on the activity: each changed index goes to
 * spareCount, and each new total goes to spareTotal.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.dsgv.GridIndexListener;

class GoodsImageIndexListener implements GridIndexListener {
	final GoodsAddActivity activity;
	
	GoodsImageIndexListener(GoodsAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndexChanged(int temp) {
		activity.spareCount = temp;
	}

	@Override
	public void onCountChanged(int index, int totalCount) {
		activity.spareTotal = totalCount;
	}

}
