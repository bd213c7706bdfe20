package com.obnovia.xunxin.biz.activity;

import android.widget.ScrollView;

/**
 * Posted by GoodsItemClickListener4 to scroll scrollLayout to its bottom.
 */
class GoodsScrollBottomRunnable  implements Runnable {
	
	final GoodsItemClickListener4 item;
	
	GoodsScrollBottomRunnable(GoodsItemClickListener4 item) {
		this.item = item;
	}
	
	public void run() {
		item.activity.scrollLayout.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
