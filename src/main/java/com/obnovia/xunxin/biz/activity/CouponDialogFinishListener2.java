package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

/**
 * Confirm button of the discard dialog. It dismisses the dialog first, then closes the coupon-gift
 * screen.
 */
class CouponDialogFinishListener2 implements ButtonCallback {
	final AddPresentCouponsActivity activity;
	private final CommonDialog dialog;
	
    CouponDialogFinishListener2(final AddPresentCouponsActivity activity, final CommonDialog dialog) {
    	this.activity = activity;
        this.dialog = dialog;
    }

    @Override
	public void onButtonClick() {
        dialog.dismiss();
		activity.finish();
    }

    
}
