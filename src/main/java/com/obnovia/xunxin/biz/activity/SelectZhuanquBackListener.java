/*
 * Back-button handler: while goodsPanel is shown it calls collapseCategoryList instead of leaving;
 * otherwise it finishes the activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class SelectZhuanquBackListener implements View.OnClickListener {
	final SelectZhuanquActivity activity;

	SelectZhuanquBackListener(SelectZhuanquActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.goodsPanel.isShown())
			activity.collapseCategoryList();
		else
			activity.finish();
	}
}
