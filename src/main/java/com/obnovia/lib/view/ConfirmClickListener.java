/*
 * Handles the confirm button by running only the optional callback; unlike cancel it leaves the
 * dialog open, so closing it is up to the callback.
 */
package com.obnovia.lib.view;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

	private final ButtonCallback callback;
	final CommonDialog dialog;
	ConfirmClickListener(CommonDialog dialog,ButtonCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(View v)
	{
		if (this.callback != null)
			this.callback.onButtonClick();
	}
}
