/*
 * Gives an order a top value one above shopInfoHelper's current one and writes it to the helper,
 * the clicked bean and the list entry at position. LoadOrdersTask then re-sorts the shown list on
 * the UI thread and refreshes the adapter.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.lib.xxbiz.bean.OrderBean;

class OrderUntopClickListener implements View.OnClickListener {
	final OrderListAdapter owner;
	private final OrderBean item;
	private final int position;

	OrderUntopClickListener(OrderListAdapter owner, OrderBean item, int position) {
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
		// Uses one above the current maximum, e.g. getTop() 4 gives 5. The comparator puts
		// larger top values first.
		int top = owner.shopInfoHelper.getTop();
		owner.shopInfoHelper.setOrderTop(item.orderId, top + 1);
		item.top = top + 1;
		owner.orders.get(position).top = top + 1;
		new LoadOrdersTask(owner).execute(0);
	}
}
