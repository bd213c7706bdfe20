/*
 * Runs when the row animation that ActionHandler starts for a confirm (100) or delivery (101)
 * ends. It broadcasts the matching success action with the order id. It then auto-prints an order
 * in state 0 when the store's order switch is 1. Finally it removes the order at the adapter's
 * pendingPosition and refreshes the list. Any other action value skips the broadcast but still
 * removes the row.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.os.Message;
import android.view.animation.Animation;

import com.obnovia.lib.xxbiz.bean.OrderBean;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.printer.PrintCenter;

class ItemAnimationListener implements Animation.AnimationListener
{
    final OrderListAdapter outer;
    private final int action;
    private final int orderId;

    ItemAnimationListener(OrderListAdapter outer, int action,int order_id) {
        this.outer = outer;
        this.action = action;
        this.orderId = order_id;
    }

    public void onAnimationEnd(Animation animation) {
        if (action == 100) {
            Intent intent;
            intent = new Intent();
            intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.order_comfirm_success");
            intent.putExtra("OrderId", orderId);
            outer.context.sendBroadcast(intent);
        } else if (action == 101) {
            Intent intent = new Intent();
            intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.order_delivery_success");
            intent.putExtra("OrderId", orderId);
            outer.context.sendBroadcast(intent);
        }
        // pendingPosition was set by the click listener before the request was sent. The print
        // check reads this order before it is removed.
        OrderBean order = outer.orders.get(outer.pendingPosition);
        if(order.orderState == 0){
            if(StorePrefs.getInstance().getOrderSwitch() == 1){
                PrintCenter.getInstance().printOrder(order);
            }
        }
        // The order's top flag is reset to 0 before the order leaves the list.
        outer.shopInfoHelper.setOrderTop(outer.orders.get(outer.pendingPosition).orderId, 0);
        outer.orders.remove(outer.pendingPosition);
        // Keeps count no larger than the list, e.g. 4 orders left with count 5 gives count 4.
        if (outer.orders.size() < outer.count)
            outer.count--;
        if (outer.orders.size() == 0) {
            // Message 9 tells the adapter's handler that the list is now empty.
            Message msg = outer.handler.obtainMessage();
            msg.what = 9;
            outer.handler.sendMessage(msg);
        }
        animation.cancel();
        outer.notifyDataSetChanged();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
