/*
 * Collapses a row's expanded action panel and sets expandedPosition to -1, the value the other
 * listeners read as no panel open.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

class OrderCancelClickListener implements View.OnClickListener {
	final OrderListAdapter owner;

	private final OrderListHolder holder;

	OrderCancelClickListener(OrderListAdapter owner, OrderListHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		owner.expandedPosition = -1;
		holder.expandPanel.setVisibility(View.GONE);
	}
}
