package com.obnovia.xunxin.biz.activity;

import android.widget.ScrollView;

/**
 * Posted by GoodsHouseTreeItemClickListener to scroll scrollLayout to its bottom.
 */
class GoodsScrollBottomRunnable  implements Runnable {
	
	final GoodsHouseTreeItemClickListener item;
	
	GoodsScrollBottomRunnable(GoodsHouseTreeItemClickListener item) {
		this.item = item;
	}
	
	public void run() {
		item.activity.scrollLayout.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
