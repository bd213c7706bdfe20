/*
 * Runnable for BatchOperationTreeItemClickListener that, when run, scrolls that listener's
 * activity's treeScroll fully down.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class ScrollBottomAfterItemRunnable implements Runnable {
	final BatchOperationTreeItemClickListener listener;

	ScrollBottomAfterItemRunnable(BatchOperationTreeItemClickListener goodsItemClickListener2) {
		listener = goodsItemClickListener2;
	}

	@Override
	public void run() {
		listener.activity.treeScroll.fullScroll(View.FOCUS_DOWN);
	}
}
