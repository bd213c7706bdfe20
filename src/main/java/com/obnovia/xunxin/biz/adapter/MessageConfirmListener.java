/*
 * OK button of an informational dialog. It only closes the dialog.
 */
package com.obnovia.xunxin.biz.adapter;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class MessageConfirmListener implements ButtonCallback {
    final OrderListAdapter outer;
    private final CommonDialog dialog;

    MessageConfirmListener(OrderListAdapter outer, CommonDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        dialog.dismiss();
    }
}
