/*
 * Dialog button callback that dismisses its CommonDialog and then finishes the AddCouponsActivity,
 * so choosing it closes both the dialog and the screen.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class CouponsDialogFinishListener implements ButtonCallback {
	final AddCouponsActivity activity;
	private final CommonDialog dialog;
	
    CouponsDialogFinishListener(final AddCouponsActivity activity, final CommonDialog dialog) {
    	this.activity = activity;
        this.dialog = dialog;
    }

    @Override
	public void onButtonClick() {
        dialog.dismiss();
		activity.finish();
    }
    
}
