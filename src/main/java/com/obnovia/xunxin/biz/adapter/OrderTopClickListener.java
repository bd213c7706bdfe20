/*
 * Resets an order's top value to 0 in shopInfoHelper, on the clicked bean and on the list entry at
 * position. It then starts LoadOrdersTask, so the adapter re-sorts and refreshes.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.lib.xxbiz.bean.OrderBean;

class OrderTopClickListener implements View.OnClickListener {
	final OrderListAdapter owner;
	private final OrderBean item;
	private final int position;

	OrderTopClickListener(OrderListAdapter owner, OrderBean item, int position) {
		this.owner = owner;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (owner.expandedPosition != -1)
			owner.expandedPanel
					.setVisibility(View.GONE);
		owner.expandedPosition = -1;
		owner.shopInfoHelper.setOrderTop(item.orderId, 0);
		item.top = 0;
		owner.orders.get(position).top = 0;
		new LoadOrdersTask(owner).execute(0);
	}
}
