/*
 * Opens a date-time picker for a new sale's end time. The picker is seeded with the end field's
 * current text and given only that field.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.xunxin.biz.view.DateTimePickerDialog;

class SalesAddEndDatePickerListener implements View.OnClickListener {
    final SalesAddActivity activity;

    SalesAddEndDatePickerListener(SalesAddActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View v) {
        // The seed text shares the yyyy年MM月dd日 HH:mm pattern that SalesAddSaveListener parses from
        // the same field.
        DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(
                activity, activity.endTimeEdit.getText().toString());
        dateTimePickerDialog.showDateTimeDialog(activity.endTimeEdit);

    }
}
