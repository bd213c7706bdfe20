package com.obnovia.xunxin.biz.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Writes the picked date into the birthday field as yyyy-MM-dd (the month arrives zero-based).
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {

	final UpdateSellerMemberActivity activity;

	DateSetListener(UpdateSellerMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		activity.birthdayText.setText(String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
	}
}
