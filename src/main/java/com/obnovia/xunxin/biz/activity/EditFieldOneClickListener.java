/*
 * Opens a time picker for the timeEdit field of a StoreEditorInfoActivity and writes the chosen
 * time back into that field.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.xunxin.biz.view.TimePickerHelper;

class EditFieldOneClickListener implements View.OnClickListener {

    final StoreEditorInfoActivity activity;

    EditFieldOneClickListener(StoreEditorInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new helper is built on each click, seeded with whatever timeEdit holds at that moment.
        TimePickerHelper pickerHelper = new TimePickerHelper(activity, activity.timeEdit.getText().toString());
        pickerHelper.showTimePickerDialog(activity.timeEdit);
    }
}
