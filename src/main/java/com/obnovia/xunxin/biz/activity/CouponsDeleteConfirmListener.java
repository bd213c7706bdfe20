/*
 * Confirm-button callback for the coupon delete dialog: it closes the dialog, shows the loading
 * overlay and sends a delete request for the selected coupon.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.sync.CouponsHttp;

class CouponsDeleteConfirmListener implements ButtonCallback {
    final StoreCouponsManageActivity activity;

    private final CommonDialog dialog;

    CouponsDeleteConfirmListener(final StoreCouponsManageActivity activity, final CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        dialog.dismiss();
        activity.loadingLayout.setVisibility(View.VISIBLE);
        // Request code 1 routes the reply to the handler's delete case, and that handler hides the
        // overlay again.
        CouponsHttp http = new CouponsHttp(activity, activity.handler, 1);
        http.deleteCoupon(activity.couponInfo.couponsId);
    }
}
