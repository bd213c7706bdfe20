/*
 * Positive-button handler that copies the dialog's current formatted date-time text into one
 * target field.
 */
package com.obnovia.xunxin.biz.view;

import android.content.DialogInterface;
import android.widget.EditText;

class ConfirmDateListener implements DialogInterface.OnClickListener
{
	final DateTimePickerDialog outer;
	private final EditText targetField;

	ConfirmDateListener(DateTimePickerDialog dateTimePickerDialog,
			EditText targetField)
	{
		this.outer = dateTimePickerDialog;
		this.targetField = targetField;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		// Focus moves to the dialog's focusEditText first, then dateText is written; onDateChanged
		// keeps dateText in step with the pickers.
		outer.focusEditText.requestFocus();
		this.targetField.setText(outer.dateText);
	}
}
