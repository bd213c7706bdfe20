package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.xunxin.biz.view.DateTimePickerDialog;

class SalesEditorStartDatePickerListener implements View.OnClickListener {

    final SalesEditorActivity activity;

    SalesEditorStartDatePickerListener(SalesEditorActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View v) {
        // The start field seeds the picker and is passed along with the end field.
        DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(activity, activity.startTimeEdit.getText().toString());
        dateTimePickerDialog.showDateTimeDialogWithEndDate(activity.startTimeEdit,activity.endTimeEdit);

    }
}
