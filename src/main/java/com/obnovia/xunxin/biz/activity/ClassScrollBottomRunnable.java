/*
 * Scrolls the activity's scrollLayout to its bottom. ClassTabClickListener posts it so the scroll
 * runs after the current UI work.
 */
package com.obnovia.xunxin.biz.activity;

import android.widget.ScrollView;

class ClassScrollBottomRunnable  implements Runnable {
	
	final ClassTabClickListener tab;
	
	ClassScrollBottomRunnable(ClassTabClickListener tab) {
		this.tab = tab;
	}
	
	public void run() {
		tab.activity.scrollLayout.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
