/*
 * Page-turn callback for code 107 replies. It removes the order at pendingPosition and keeps count
 * in step, without touching counters or the top flag. It then broadcasts order_delete_success,
 * refreshes and hides the bottom bar.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovia.lib.view.TurnFinishListener;

class RemoveCallback implements TurnFinishListener {
    final ActionHandler handler;

    RemoveCallback(ActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onTurnFinished() {
        // Does nothing when pendingPosition is past the end of the list, leaving the bottom bar
        // visible.
        if (handler.owner.orders.size() > handler.owner.pendingPosition) {
            if (handler.owner.stopped){
                Intent intent = new Intent();
                intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.Orderhistoryfragment");
                handler.owner.context.sendBroadcast(intent);
            }

            handler.owner.orders.remove(handler.owner.pendingPosition);
            // Count drops only when the list is now shorter, e.g. 3 orders with count 4 gives
            // count 3. No empty-list message or empty view follows.
            if (handler.owner.orders.size() < handler.owner.count) {
                handler.owner.count--;
            }
            Intent intent = new Intent();
            intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.order_delete_success");
            handler.owner.context.sendBroadcast(intent);
            handler.owner.notifyDataSetChanged();
            handler.owner.bottomBar.setVisibility(View.GONE);
        }
    }
}
