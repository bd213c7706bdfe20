/*
 * Opens a separate activity for the chosen popup menu row: unpaid orders, closed orders or union
 * orders. Positions follow the insertion order in initPopupMenu, where the third row exists only
 * when the store's union state is 1, so position 2 can only arrive then.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;

import com.obnovia.xunxin.biz.view.PopupMenuItem;

class OrderPopupItemListener implements  com.obnovia.xunxin.biz.view.PopupItemListener {
	final OrderFragment fragment;

	OrderPopupItemListener(OrderFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(PopupMenuItem item, int position) {
		if (position == 0) {
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(), OrderNoPayActivity.class);
			fragment.startActivity(intent);
		} else if (position == 1) {
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(), OrderCloseActivity.class);
			fragment.startActivity(intent);
		} else if (position == 2) {
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(), UnionOrderActivity.class);
			fragment.startActivity(intent);
		}
	}
}
