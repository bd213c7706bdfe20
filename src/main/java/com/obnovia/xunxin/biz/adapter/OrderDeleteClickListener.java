/*
 * Handles the second action button of an order row, chosen by orderState. States outside 2 to 6
 * expand the row's action panel and record it as the adapter's open panel. State 2 closes the
 * order with code 105, state 6 closes the changed order with code 107, and states 3, 4 and 5 open
 * the delete dialog.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.lib.xxbiz.bean.OrderBean;

class OrderDeleteClickListener implements View.OnClickListener {
	final OrderListAdapter owner;
	private final OrderListHolder holder;
	private final int position;
	private final OrderBean item;

	OrderDeleteClickListener(OrderListAdapter owner, OrderListHolder holder,
			int position, OrderBean item) {
		this.owner = owner;
		this.holder = holder;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		owner.pageLayout = holder.pageLayout;
		if (owner.expandedPosition != -1)
			owner.expandedPanel
					.setVisibility(View.GONE);
		// The tapped position is first taken as expanded; each branch except the expanding one
		// sets it back to -1 and stores the row in pendingPosition instead.
		owner.expandedPosition = position;
		if (item.orderState != 3 && item.orderState != 4
				&& item.orderState != 2 && item.orderState != 5
				&& item.orderState != 6) {
			owner.expandedPanel = holder.expandPanel;
			holder.expandPanel.setVisibility(View.VISIBLE);
			holder.bottomBar.setVisibility(View.GONE);
			holder.actionBar.setVisibility(View.VISIBLE);
		} else if (item.orderState == 2) {
			owner.expandedPosition = -1;
			owner.pendingPosition = position;
			owner.bottomBar.setVisibility(View.VISIBLE);
			owner.orderService.removeByIdAndText(item.orderId,
					"正常关闭", owner.actionHandler, 105);
		} else if (item.orderState == 6) {
			owner.expandedPosition = -1;
			owner.pendingPosition = position;
			owner.bottomBar.setVisibility(View.VISIBLE);
			owner.orderService.closeChangedOrder(item.orderId,
					owner.actionHandler, 107);
		} else {
			owner.expandedPosition = -1;
			owner.pendingPosition = position;
			// States 3, 4 and 5 go through showDeleteDialog rather than a direct service call.
			owner.showDeleteDialog(item);
		}
	}
}
