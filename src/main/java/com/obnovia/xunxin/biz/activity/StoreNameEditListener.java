/*
 * Click handler that opens a time picker seeded with the current text of timeEdit and writes the
 * chosen time back into it. The save listener later copies it into workingTime.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.xunxin.biz.view.TimePickerHelper;

class StoreNameEditListener implements View.OnClickListener {

	final StoreXunxinEditorInfoActivity activity;

	StoreNameEditListener(StoreXunxinEditorInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 时间选择器helper
		TimePickerHelper timeHelper = new TimePickerHelper(activity,
				activity.timeEdit.getText().toString());
		timeHelper.showTimePickerDialog(activity.timeEdit);
	}
}
