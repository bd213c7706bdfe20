/*
 * Opens the date-time picker for a new sale's start time, seeded with the start field's current
 * text.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.xunxin.biz.view.DateTimePickerDialog;

class SalesAddStartDatePickerListener implements View.OnClickListener {
    final SalesAddActivity activity;

    SalesAddStartDatePickerListener(SalesAddActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View v) {
        DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(
                activity, activity.startTimeEdit.getText().toString());
        // The end field is passed together with the start field, unlike the end picker, which gets
        // only its own field.
        dateTimePickerDialog.showDateTimeDialogWithEndDate(activity.startTimeEdit, activity.endTimeEdit);

    }
}
