/*
 * Handles the delete action on a pinned order row. It closes any open panel, opens the adapter's
 * admin dialog for this order id, and stores the row position in pendingPosition, as the other
 * action listeners do.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.lib.xxbiz.bean.OrderBean;

class OrderPinnedDeleteListener implements View.OnClickListener {
	final OrderListAdapter owner;

	private final OrderListHolder holder;
	private final OrderBean item;
	private final int position;

	OrderPinnedDeleteListener(OrderListAdapter owner, OrderListHolder holder,
			OrderBean item, int position) {
		this.owner = owner;
		this.holder = holder;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.pageLayout = holder.pageLayout;
		if (owner.expandedPosition != -1)
			owner.expandedPanel
					.setVisibility(View.GONE);
		owner.expandedPosition = -1;
		owner.showAdminDialog(item.orderId);
		owner.pendingPosition = position;
	}
}
