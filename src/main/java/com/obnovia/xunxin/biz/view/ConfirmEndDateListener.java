/*
 * Positive-button handler for the start/end variant: it writes the picked date-time into the start
 * field and may fill the end field.
 */
package com.obnovia.xunxin.biz.view;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

class ConfirmEndDateListener
implements DialogInterface.OnClickListener
{
	final DateTimePickerDialog outer;
	private final EditText endField;
	private final EditText startField;

	ConfirmEndDateListener(DateTimePickerDialog dateTimePickerDialog, EditText startField,
			EditText endField)
	{
		this.outer = dateTimePickerDialog;
		this.startField = startField;
		this.endField = endField;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		outer.focusEditText.requestFocus();
		this.startField.setText(outer.dateText);

		// The end field is only overwritten when it is empty or still shows the placeholder
		// prompt, so an end date already entered is kept; otherwise it gets the start value plus
		// 48 hours via plusTwoDays.
		if ((TextUtils.isEmpty(this.endField.getText().toString())) || (this.endField.getText().toString()
						.equals("请填写活动结束日期")))
		{
			this.endField.setText(outer.plusTwoDays(outer.dateText));
		}
	}
}
