/*
 * Button callback for a CommonDialog shown by RechargeActivity. A click always dismisses the
 * dialog, and it also finishes the activity when isFinish was passed as true.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class RechargeDialogCallback implements ButtonCallback{
	  private final CommonDialog dialog;
      private final boolean isFinish;
      final RechargeActivity activity;
	  RechargeDialogCallback(RechargeActivity act,CommonDialog dialog,boolean isFinish){
		this.activity = act;
		this.dialog = dialog;
		this.isFinish = isFinish;
	  }
	@Override
	public void onButtonClick() {
		dialog.dismiss();
		// The dialog is dismissed before the finish, so it is closed before the activity goes
		// away.
		if(isFinish)  activity.finish();
	} 
  
}
