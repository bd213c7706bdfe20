/*
 * Closes the row's order with the row's time text as the reason. The reply goes to ActionHandler
 * with code 102 for state 0 or 104 for state 1. Other states send nothing but still record the
 * position.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.lib.xxbiz.bean.OrderBean;

class OrderRequestAltClickListener implements View.OnClickListener
{
	final OrderListAdapter outer;
	private final OrderBean order;
	private final OrderListHolder holder;
	private final int position;

	OrderRequestAltClickListener(OrderListAdapter outer, OrderBean order, OrderListHolder holder, int position) {
		this.outer = outer;
		this.order = order;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		outer.expandedPosition = -1;
		// The bottom bar stays shown until ActionHandler hides it on failure, or
		// ConfirmRemoveCallback hides it after removal.
		outer.bottomBar.setVisibility(View.VISIBLE);

		if(order.orderState == 0){
			outer.orderService.removeByIdAndText(order.orderId, holder.timeText.getText().toString(), outer.actionHandler, 102);
		}else if(order.orderState == 1){
			outer.orderService.removeByIdAndText(order.orderId, holder.timeText.getText().toString(), outer.actionHandler, 104);
		}
		// ConfirmRemoveCallback later removes the row at this position when the reply succeeds.
		outer.pendingPosition = position;
		holder.expandPanel.setVisibility(View.GONE);
	}

}
