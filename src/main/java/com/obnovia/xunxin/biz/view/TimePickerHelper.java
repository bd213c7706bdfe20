/*
 * Builds and shows a 24-hour time picker dialog for an activity and writes the chosen time into a
 * given text view. showTimePickerDialog inflates the layout, sets the picker to the current local
 * time and wires three buttons to separate listeners. These listeners reach back into this
 * helper's package-private picker, focus field and time text. The helper registers itself for time
 * changes; onTimeChanged only forwards to onDateChanged, whose body is empty.
 */
package com.obnovia.xunxin.biz.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.obnovia.xunxin.biz.ysx.R;

import java.util.Calendar;
import java.util.TimeZone;

public class TimePickerHelper implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
	
	/**
	 * Package-private so that ConfirmTimeClickListener can read the picker and focus field and
	 * store the formatted result in timeText; all three stay null until showTimePickerDialog runs.
	 */
	EditText focusEditText;
	TimePicker timePicker;
	String timeText;
	private Activity activity;
	private AlertDialog dialog;
	private String tag;

	public TimePickerHelper(Activity context, String tag) {
		this.activity = context;
		this.tag = tag;
	}
	
	/**
	 * 显示时间选择对话框
	 * 
	 * @param view 显示所选时间的控件
	 */
	public AlertDialog showTimePickerDialog(TextView view) {
		LayoutInflater inflater = activity.getLayoutInflater();
        
        // 解析布局资源为View视图
        LinearLayout loginForm = (LinearLayout)inflater.inflate(R.layout.common_hourtime, null);
        timePicker = (TimePicker)loginForm.findViewById(R.id.starttime_tp);
        focusEditText = (EditText)loginForm.findViewById(R.id.setfocus_et);
        timePicker.setIs24HourView(true);
        timePicker.setOnTimeChangedListener(this);
        
        // The picker opens at the device's current hour and minute in its default time zone, so at
        // 14:05 it shows 14 and 5.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
		
		ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(activity, R.style.AppBaseTheme);
        dialog = new AlertDialog.Builder(contextThemeWrapper).setView(loginForm)
                .setPositiveButton("确定", new ConfirmTimeClickListener(this, view))
                .setNeutralButton("不填", new ClearTimeClickListener(this, view))
                .setNegativeButton("取消", new CancelTimeClickListener(this)).show();
        onDateChanged(null, 0, 0, 0);
        return dialog; 
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		onDateChanged(null, 0, 0, 0);
	}
}
