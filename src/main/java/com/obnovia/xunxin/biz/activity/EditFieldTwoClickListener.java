/*
 * Opens a time picker for the soTimeEdit field of a StoreEditorInfoActivity and writes the chosen
 * time back into that field.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.xunxin.biz.view.TimePickerHelper;

class EditFieldTwoClickListener implements View.OnClickListener {

    final StoreEditorInfoActivity activity;

    EditFieldTwoClickListener(StoreEditorInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new helper is built on each click, seeded with whatever soTimeEdit holds at that
        // moment.
        TimePickerHelper timePickerHelper = new TimePickerHelper(activity, activity.soTimeEdit.getText().toString());
        timePickerHelper.showTimePickerDialog(activity.soTimeEdit);
    }
}
