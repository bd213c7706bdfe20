/*
 * Dialog button callback that only dismisses the CommonDialog it was built with; showUpgradeDialog
 * uses it for the cancel button.
 */
package com.obnovia.xunxin.biz.view;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class CancelClickListener implements ButtonCallback {
    private final CommonDialog dialog;

    CancelClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        dialog.dismiss();
    }
}
