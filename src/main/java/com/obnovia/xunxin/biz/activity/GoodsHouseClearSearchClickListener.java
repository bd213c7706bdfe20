/*
 * Empties GoodsHouseActivity's search field on click; if GoodsHouseSearchTextWatcher watches this
 * field, its length check means clearing starts no search.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class GoodsHouseClearSearchClickListener implements View.OnClickListener {
	
	final GoodsHouseActivity activity;

	GoodsHouseClearSearchClickListener(GoodsHouseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.searchEditText.setText("");
		
	}

}
