/*
 * Runnable posted by TagItemClickListener; when run it scrolls treeScroll of that listener's
 * activity to its bottom.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

/*
 * 节点点击后滚动到最下方
 */
class ScrollBottomAfterTagRunnable implements Runnable {
	final TagItemClickListener listener;

	ScrollBottomAfterTagRunnable(TagItemClickListener tagItemClickListener) {
		listener = tagItemClickListener;
	}

	@Override
	public void run() {
		listener.activity.treeScroll.fullScroll(View.FOCUS_DOWN);
	}
}
