/*
 * On any dismissal, runs the dialog's own dismissListener, then resets the activity stack's
 * pendingType to -1 and calls showNext, so the next queued dialog for that activity appears.
 */
package com.obnovia.lib.view;

import android.content.DialogInterface;

import com.obnovia.lib.util.AppLogger;

class DismissListener implements DialogInterface.OnDismissListener {

	final CommonDialog dialog;
	private final String activityName;
	DismissListener( CommonDialog dialog,String activityName) {
		this.dialog = dialog;
		this.activityName = activityName;
	}
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		if (this.dialog.dismissListener != null){
			this.dialog.dismissListener.onDismiss(dialog);
		}
		AppLogger.logDebugMessage("CommonDialog,OnDismissListener");
		DialogStack dialogStack = (DialogStack) CommonDialog.dialogStacks.get(activityName);
		if (dialogStack != null)
		{
			// Must be reset before showNext, which returns early while pendingType is above -1.
			dialogStack.pendingType = -1; //回复初始状态
			CommonDialog.dialogStacks.put(activityName, dialogStack);
			this.dialog.showNext();
		}
	}

}
