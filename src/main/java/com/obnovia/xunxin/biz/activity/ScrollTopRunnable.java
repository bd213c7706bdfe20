/*
 * Runnable posted by LoadClassTreeTask to scroll the rebuilt tree's treeScrollView back to its
 * top.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class ScrollTopRunnable implements Runnable {
	final LoadClassTreeTask task;

	ScrollTopRunnable(LoadClassTreeTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.treeScrollView.fullScroll(View.FOCUS_UP); // 滚动到最上方
	}
}
