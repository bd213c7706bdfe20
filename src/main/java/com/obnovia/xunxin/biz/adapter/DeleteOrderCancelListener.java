/*
 * Cancel button of the discard confirmation dialog. It only closes the dialog, sending no request
 * and leaving the list and bottom bar unchanged.
 */
package com.obnovia.xunxin.biz.adapter;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class DeleteOrderCancelListener implements ButtonCallback {
    final OrderListAdapter outer;
    private final CommonDialog dialog;

    DeleteOrderCancelListener(OrderListAdapter outer, CommonDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        dialog.dismiss();
    }
}
