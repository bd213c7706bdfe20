/*
 * Handles UI-thread messages for OrderOneFragment. Code 1 collapses any expanded row and resets
 * the page to 1 before a reload, and code 2 redraws the stored orderList for the current page.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class OrderOneHandler extends Handler {
	final OrderOneFragment fragment;
	
	OrderOneHandler(OrderOneFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// -1 marks that no row is expanded, so the panel is hidden only when one is open.
			if (fragment.adapter.expandedPosition != -1) {
				fragment.adapter.expandedPanel.setVisibility(View.GONE);
			}
			fragment.adapter.expandedPosition = -1;
			fragment.page = 1;
			break;

		case 2:
			fragment.updateList(fragment.page,fragment.orderList,2);
			break;

		default:
			break;
		}
	}
}
