/*
 * Cancel-button callback for a coupon dialog; pressing it only dismisses the dialog it was built
 * with and leaves the activity's state untouched.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class CouponsDialogCancelListener implements ButtonCallback {
    final StoreCouponsManageActivity activity;

    private final CommonDialog dialog;

    CouponsDialogCancelListener(final StoreCouponsManageActivity activity, final CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        dialog.dismiss();
    }
}
