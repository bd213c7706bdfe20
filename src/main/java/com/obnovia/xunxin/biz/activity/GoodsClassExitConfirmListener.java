/*
 * Confirm callback of the class editor's exit dialog: the dialog it was given is dismissed before
 * the activity finishes.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class GoodsClassExitConfirmListener implements ButtonCallback {

    final GoodsClassActivity activity;
    private final CommonDialog dialog;

    GoodsClassExitConfirmListener(GoodsClassActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        dialog.dismiss();
        activity.finish();
    }
}
