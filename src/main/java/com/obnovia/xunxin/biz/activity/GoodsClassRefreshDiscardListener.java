/*
 * Confirm button of the "classes updated" dialog raised by GoodsClassRefreshReceiver: the dialog
 * is dismissed and the class editor finishes, dropping local edits.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class GoodsClassRefreshDiscardListener implements ButtonCallback {

    private final CommonDialog dialog;

    final GoodsClassRefreshReceiver receiver;

    GoodsClassRefreshDiscardListener(GoodsClassRefreshReceiver receiver, CommonDialog dialog) {
        this.receiver = receiver;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        dialog.dismiss();
        receiver.activity.finish();
    }
}
