/*
 * Runs when the delete page turn started by ActionHandler finishes. It clears the top flag of the
 * order at pendingPosition, removes that order, keeps count in step, signals an empty list and
 * refreshes.
 */
package com.obnovia.xunxin.biz.adapter;

import android.os.Message;
import android.view.View;

import com.obnovia.lib.view.TurnFinishListener;

class ConfirmRemoveCallback implements TurnFinishListener {
    final ActionHandler handler;

    ConfirmRemoveCallback(ActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onTurnFinished() {
        // If the list no longer reaches pendingPosition (e.g. position 3 with 3 orders), nothing
        // changes and the bottom bar stays as it was.
        if (handler.owner.orders.size() > handler.owner.pendingPosition) {
            handler.owner.shopInfoHelper.setOrderTop(handler.owner.orders.get(handler.owner.pendingPosition).orderId, 0);
            handler.owner.orders.remove(handler.owner.pendingPosition);
            // Count drops only when the list is now shorter than it, e.g. 5 orders with count 5
            // leaves 4 orders, so count becomes 4.
            if (handler.owner.orders.size() < handler.owner.count) {
                handler.owner.count--;
            }
            if (handler.owner.orders.size() == 0) {
                // Message 9 is posted to the adapter's own handler when the last order is gone.
                Message msg = handler.owner.handler.obtainMessage();
                msg.what = 9;
                handler.owner.handler.sendMessage(msg);
            }
            handler.owner.notifyDataSetChanged();
            handler.owner.bottomBar.setVisibility(View.GONE);
        }
    }
}
