/*
 * Click handler that closes OrderNoPayActivity by calling finish, with no other state change.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class NoPayBackListener implements View.OnClickListener {
	final OrderNoPayActivity activity;
	NoPayBackListener(OrderNoPayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
