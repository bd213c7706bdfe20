/*
 * Watches GoodsHouseActivity's search text and, after each change, passes the trimmed text to
 * loadClassGoods; the other two callbacks only log.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.Editable;
import android.text.TextWatcher;

class GoodsHouseSearchTextWatcher implements TextWatcher {
	
	final GoodsHouseActivity activity;

	GoodsHouseSearchTextWatcher(GoodsHouseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		System.out.println("onTextChanged");
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		System.out.println("beforeTextChanged");
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// The length test uses the untrimmed text, so input of only spaces passes and reaches
		// loadClassGoods as an empty string.
		if (null != s && s.length() > 0) {
				activity.loadClassGoods(s.toString().trim());
		}
	}

}
