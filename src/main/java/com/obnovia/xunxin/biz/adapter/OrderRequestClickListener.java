package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.lib.xxbiz.bean.OrderBean;

/**
 * Closes the row's order with the row's price text as the reason. State 0 replies with code 102 and
 * state 1 with 104. Any other state sends nothing, but the position is still recorded and the
 * panel hidden.
 */
class OrderRequestClickListener implements View.OnClickListener
{
	final OrderListAdapter outer;
	private final OrderBean order;
	private final OrderListHolder holder;
	private final int position;

	OrderRequestClickListener(OrderListAdapter outer, OrderBean order,OrderListHolder holder, int position) {
		this.outer = outer;
		this.order = order;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		outer.expandedPosition = -1;
		outer.bottomBar.setVisibility(View.VISIBLE);

		if(order.orderState == 0){
			outer.orderService.removeByIdAndText(order.orderId, holder.priceText.getText().toString(), outer.actionHandler, 102);
		}else if(order.orderState == 1){
			outer.orderService.removeByIdAndText(order.orderId, holder.priceText.getText().toString(), outer.actionHandler, 104);
		}
		// ActionHandler's remove callback deletes the row at this position, so it has to be set
		// for every request.
		outer.pendingPosition = position;
		holder.expandPanel.setVisibility(View.GONE);
	}
}
