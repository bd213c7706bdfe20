/*
 * Scrolls the fragment's treeScroll to the top. ClassListLoadTask posts it after re-adding the
 * tree, so it runs once that change is handled.
 */
package com.obnovia.xunxin.biz.activity;

import android.widget.ScrollView;

class ClassScrollTopRunnable  implements Runnable {
	
	final ClassListLoadTask task;
	
	ClassScrollTopRunnable(ClassListLoadTask task) {
		this.task = task;
	}
	
	public void run() {
		task.fragment.treeScroll.fullScroll(ScrollView.FOCUS_UP);
	}
}
