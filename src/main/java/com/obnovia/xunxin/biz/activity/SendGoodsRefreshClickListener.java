/*
 * Switches the send-goods screen into search mode by calling enterSearchMode on the activity when
 * the attached view is clicked.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * 进入搜索模式
 */
class SendGoodsRefreshClickListener implements View.OnClickListener {
	final SendGoodsActivity activity;
	SendGoodsRefreshClickListener(SendGoodsActivity activity) {
      this.activity = activity;
  }
	@Override
	public void onClick(View view) {
	  activity.enterSearchMode();
	}
}
