/*
 * Dialog button callback that only dismisses the CommonDialog it was given, so the
 * AddPresentCouponsActivity stays open with its form as it was.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class CouponDialogDismissListener implements ButtonCallback {
	final AddPresentCouponsActivity activity;
	private final CommonDialog dialog;
	
    CouponDialogDismissListener(final AddPresentCouponsActivity activity, final CommonDialog dialog) {
    	this.activity = activity;
        this.dialog = dialog;
    }

    @Override
	public void onButtonClick() {
        dialog.dismiss();
    }
}
