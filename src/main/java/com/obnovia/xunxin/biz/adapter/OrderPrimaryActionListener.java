/*
 * Click handler for the first action button in an expanded row. It clears expandedPosition and
 * shows the adapter's bottom bar. For orders in state 0 or 1 it sends the order id and this
 * button's current text to orderService, with actionHandler and request code 102 or 104
 * respectively. Other states send nothing but still record the position and hide the panel.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.lib.xxbiz.bean.OrderBean;

class OrderPrimaryActionListener implements View.OnClickListener {
    final OrderListAdapter owner;
    private final OrderBean od;
    private final OrderListHolder holder;
    private final int position;

    OrderPrimaryActionListener(OrderListAdapter owner, OrderBean od, OrderListHolder holder, int position) {
        this.owner = owner;
        this.od = od;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Resetting to -1 makes later binds render this row with its panel closed.
        this.owner.expandedPosition = -1;
        this.owner.bottomBar.setVisibility(View.VISIBLE);
        if (this.od.orderState == 0) {
            this.owner.orderService.removeByIdAndText(this.od.orderId, this.holder.totalText.getText().toString(), this.owner.actionHandler, 102);
        } else if (this.od.orderState == 1) {
            this.owner.orderService.removeByIdAndText(this.od.orderId, this.holder.totalText.getText().toString(), this.owner.actionHandler, 104);
        }

        // Recorded for every state, including those that sent no request.
        this.owner.pendingPosition = this.position;
        this.holder.expandPanel.setVisibility(View.GONE);
    }
}
