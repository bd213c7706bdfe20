/*
 * When activity.changed is set, leaving goes through showDiscardDialog first; otherwise the
 * activity finishes at once.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class ZhuanquBackButtonListener implements View.OnClickListener {

	final GoodsZhuanquAddActivity activity;
	
	ZhuanquBackButtonListener(final GoodsZhuanquAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		if (activity.changed) {
			activity.showDiscardDialog();
		} else {
			activity.finish();
		}
	}
}
