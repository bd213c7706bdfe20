/*
 * Dialog button callback that first dismisses the given CommonDialog and then finishes the
 * activity, which closes the coupon screen from the dialog.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class AddPresentCouponsDialogFinishListener implements ButtonCallback {
	final AddPresentCouponsActivity activity;
	private final CommonDialog dialog;
	
    AddPresentCouponsDialogFinishListener(final AddPresentCouponsActivity activity, final CommonDialog dialog) {
    	this.activity = activity;
        this.dialog = dialog;
    }

    @Override
	public void onButtonClick() {
        // The dialog is dismissed before finish, so its window is not left open on an activity
        // that is going away.
        dialog.dismiss();
		activity.finish();
    }

    
}
