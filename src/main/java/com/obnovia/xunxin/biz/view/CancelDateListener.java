/*
 * Negative-button handler for the single-field date dialog; its click does nothing beyond the
 * dialog's own dismissal.
 */
package com.obnovia.xunxin.biz.view;

import android.content.DialogInterface;

class CancelDateListener implements DialogInterface.OnClickListener
{
	CancelDateListener(DateTimePickerDialog dateTimePickerDialog)
	{
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
}
