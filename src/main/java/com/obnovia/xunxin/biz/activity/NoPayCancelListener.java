/*
 * Cancel callback for the clear-orders dialog: it only dismisses the CommonDialog it was built
 * with and leaves the orders as they are.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class NoPayCancelListener implements ButtonCallback {

	private final CommonDialog dialog;
	final OrderNoPayActivity activity;
	
	NoPayCancelListener(OrderNoPayActivity activity,final CommonDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	} 
	
	@Override
	public void onButtonClick() {
		dialog.dismiss();
	}
}
