/*
 * Cancel callback for the device delete dialog: pressing it only dismisses the dialog it was built
 * with and leaves the device list unchanged.
 */
package com.obnovia.xunxin.biz.adapter;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class DeleteCancelListener implements  ButtonCallback {

	final  DeviceLongClickListener listener;
	private final CommonDialog dialog;
	
	DeleteCancelListener(DeviceLongClickListener listener,CommonDialog dialog){
	       this.listener = listener;
	       this.dialog = dialog;
	}
	
	@Override
	public void onButtonClick() {
		dialog.dismiss();
	}

}
