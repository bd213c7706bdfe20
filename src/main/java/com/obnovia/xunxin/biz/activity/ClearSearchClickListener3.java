package com.obnovia.xunxin.biz.activity;

import android.view.View;

class ClearSearchClickListener3 implements View.OnClickListener {
	
	final GoodsHouseActivity activity;

	ClearSearchClickListener3(GoodsHouseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Clearing fires the text watcher, which ignores empty text, so the current list stays.
		activity.searchEditText.setText("");
		
	}

}
