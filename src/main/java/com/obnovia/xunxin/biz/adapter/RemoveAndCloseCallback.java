/*
 * Page-turn callback for a successful discard (code 103). It removes the order at pendingPosition,
 * keeps count in step and broadcasts order_delete_success without extras. It then refreshes the
 * list and hides the bottom bar. Unlike ConfirmRemoveCallback, it leaves the top flag and the
 * pending counters untouched.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovia.lib.view.TurnFinishListener;
import com.obnovia.xunxin.biz.activity.OrderCloseActivity;

class RemoveAndCloseCallback implements TurnFinishListener {
    final ActionHandler handler;

    RemoveAndCloseCallback(ActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onTurnFinished() {
        // If the list no longer reaches pendingPosition, nothing happens and the bottom bar stays
        // visible.
        if (handler.owner.orders.size() > handler.owner.pendingPosition) {
            // While the adapter is stopped, the history fragment is told to reload, since this
            // view will not refresh it.
            if (handler.owner.stopped){
                Intent intent = new Intent();
                intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.Orderhistoryfragment");
                handler.owner.context.sendBroadcast(intent);
            }

            handler.owner.orders.remove(handler.owner.pendingPosition);
            // Count follows the list down, e.g. 2 orders left with count 3 gives count 2.
            if (handler.owner.orders.size() < handler.owner.count) {
                handler.owner.count--;
            }
            // The empty view is shown only when OrderCloseActivity hosts this adapter. In other
            // hosts an empty list gets no empty view from here.
            if (handler.owner.orders.size() == 0 && handler.owner.context instanceof OrderCloseActivity) {
                ((OrderCloseActivity) handler.owner.context).noDataLayout.setVisibility(View.VISIBLE);
            }
            Intent intent = new Intent();
            intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.order_delete_success");
            handler.owner.context.sendBroadcast(intent);
            handler.owner.notifyDataSetChanged();
            handler.owner.bottomBar.setVisibility(View.GONE);
        }
    }
}
