/*
 * Handles the cancel button. It dismisses the dialog once and sets CommonDialog.dialog to null, so
 * later dismiss, isShowing and setCancelable calls do nothing, and then runs the optional
 * callback.
 */
package com.obnovia.lib.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{

	final CommonDialog dialog;
	private final ButtonCallback callback;
	CancelClickListener(CommonDialog dialog,ButtonCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(View v)
	{
		if (this.dialog.dialog != null)
		{
			this.dialog.dialog.dismiss();
			this.dialog.dialog = null;
		}
		if (this.callback != null)
			this.callback.onButtonClick();
	}

}
