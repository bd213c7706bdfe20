/*
 * Confirm button of the discard dialog. It sends the discard request with code 103 so that
 * ActionHandler handles the reply, then closes the dialog.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.OrderBean;

class DeleteOrderConfirmListener implements ButtonCallback {
    final OrderListAdapter outer;
    private final OrderBean order;
    private final CommonDialog dialog;

    DeleteOrderConfirmListener(OrderListAdapter outer, OrderBean order, CommonDialog dialog) {
        this.outer = outer;
        this.order = order;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        outer.orderService.discardOrder(order.orderId, outer.actionHandler, 103);
        dialog.dismiss();
        // The bottom bar stays visible until ActionHandler hides it on failure, or
        // RemoveAndCloseCallback hides it after removal.
        outer.bottomBar.setVisibility(View.VISIBLE);
    }
}
