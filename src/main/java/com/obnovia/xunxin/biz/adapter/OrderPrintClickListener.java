/*
 * Collapses the row panel and prints the order through PrintCenter. Unlike ItemAnimationListener,
 * it does not check the order state or the store's order switch.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.lib.xxbiz.bean.OrderBean;
import com.obnovia.xunxin.biz.printer.PrintCenter;

class OrderPrintClickListener implements View.OnClickListener
{
	final OrderListAdapter outer;
	private final OrderListHolder row;
	private final OrderBean order;

	OrderPrintClickListener(OrderListAdapter outer, OrderListHolder row, OrderBean order) {
		this.outer = outer;
		this.row = row;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		outer.expandedPosition = -1;
        row.expandPanel.setVisibility(View.GONE);
		PrintCenter.getInstance().printOrder(order);
	}
}
