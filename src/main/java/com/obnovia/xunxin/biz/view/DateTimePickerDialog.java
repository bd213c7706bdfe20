/*
 * Builds and shows an AlertDialog holding a date picker and a 24-hour time picker, and keeps a
 * formatted "yyyy年MM月dd日 HH:mm" string of the current selection in dateText. initPickers seeds
 * both pickers from initialDateTime (parsed with parseDateTime and substringAround) or from the
 * current time. Every picker change goes through onDateChanged, which rebuilds dateText and
 * mirrors it into the dialog title. The confirm listeners read dateText and focusEditText when the
 * positive button is pressed. Each show call replaces the picker, dialog and focus fields, so one
 * instance drives one dialog at a time.
 */
package com.obnovia.xunxin.biz.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.obnovia.xunxin.biz.ysx.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTimePickerDialog implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener{


	/**
	 * Written only by onDateChanged; read by the confirm listeners as the value to put into their
	 * fields.
	 */
	String dateText;

	private DatePicker datePicker;
	private TimePicker timePicker;
	private AlertDialog dialog;
	private String initialDateTime;
	private Activity activity;
	/**
	 * Looked up from the inflated layout on each show; the confirm listeners request focus on it
	 * before reading dateText.
	 */
	EditText focusEditText;

	public DateTimePickerDialog(Activity activity,String initialDateTime){
		this.activity = activity;
		this.initialDateTime = initialDateTime;
	}

	// 返回给定时间两天之后的时间
	String plusTwoDays(String initialDateTime){  
		SimpleDateFormat dateformat=new SimpleDateFormat("yyyy年MM月dd日 HH:mm");  
		long milliseconds1=0;  
		try {  
			milliseconds1 = dateformat.parse(initialDateTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// 86400 * 1000 * 2 = 172,800,000 ms, which fits in an int, so the product does not
		// overflow before being widened to long.
		long milliseconds3 = milliseconds1 + 86400 * 1000 * 2;
		return dateformat.format(milliseconds3);
	}  



	/**
	 * Splits value at the first ("index") or last occurrence of key and returns the part before
	 * ("front") or after it; the "back" side skips exactly one character past the match, so it
	 * fits single-character keys. Example: ("14:30", ":", "index", "front") gives "14", and "back"
	 * gives "30". A missing key yields "".
	 */
	public static String substringAround(String value,String key,String method,String direction){
		int pos = 0;

		if(method.equalsIgnoreCase("index")){
			pos = value.indexOf(key);
		}else{
			pos = value.lastIndexOf(key);
		}

		if(direction.equalsIgnoreCase("front")){
			return pos!=-1?value.substring(0,pos):"";
		}else{
			return pos!=-1?value.substring(pos+1,value.length()):"";
		}
	}

	/**
	 * From xxxx年xx月xx日 HH:mm to Calendar
	 */
	private Calendar parseDateTime(String initialDateTime) {
		// Splits first at 日 into date and time, then the date at 年 and 月, and the time at ':'. If
		// a separator is missing, its part becomes "", and Integer.valueOf then throws
		// NumberFormatException.
		Calendar c = Calendar.getInstance();
		String date = substringAround(initialDateTime,"日","index","front");
		String time = substringAround(initialDateTime,"日","index","back");

		String y = substringAround(date,"年","index","front");
		String mmdd = substringAround(date,"年","index","back");
		String m = substringAround(mmdd,"月","index","front");
		String d = substringAround(mmdd,"月","index","back");

		String hh = substringAround(time,":","index","front");
		String mm = substringAround(time,":","index","back");

		// Calendar months are zero-based, so the parsed month is reduced by one; seconds and
		// milliseconds keep the values from Calendar.getInstance.
		c.set(Integer.valueOf(y.trim()), Integer.valueOf(m.trim())-1, Integer.valueOf(d.trim()),Integer.valueOf(hh.trim()),Integer.valueOf(mm.trim()));
		return c;
	}



	public AlertDialog showDateTimeDialog(final EditText setText) {

		LinearLayout dateTimeLayout = (LinearLayout)activity.getLayoutInflater().inflate(R.layout.common_datetime, null);
		datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
		timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timepicker);
		focusEditText = (EditText)dateTimeLayout.findViewById(R.id.setfocus_et);
		// initPickers runs before the time listener is registered, so its setCurrentHour and
		// setCurrentMinute calls cannot reach onDateChanged while dialog is still null.
		initPickers(datePicker, timePicker);

		timePicker.setIs24HourView(true);
		timePicker.setOnTimeChangedListener(this);



		ContextThemeWrapper newContext = new ContextThemeWrapper(activity, R.style.AppBaseTheme);



		dialog = new AlertDialog.Builder(newContext)
				.setTitle(initialDateTime)
				.setView(dateTimeLayout)
				.setPositiveButton("确定", new ConfirmDateListener(this,setText))
				.setNegativeButton("取消", new CancelDateListener(this))
				.show();

		// Run once after show so dialog is assigned before onDateChanged calls dialog.setTitle;
		// this sets the initial dateText and replaces the raw title with the formatted one.
		onDateChanged(null, 0, 0, 0);

		return dialog;
	}



	public AlertDialog showDateTimeDialogWithEndDate(final EditText setText,final EditText endDateTimeEdit) {

		LinearLayout dateTimeLayout = (LinearLayout)activity.getLayoutInflater().inflate(R.layout.common_datetime, null);
		datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
		timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timepicker);
		focusEditText = (EditText)dateTimeLayout.findViewById(R.id.setfocus_et);
		initPickers(datePicker, timePicker);

		timePicker.setIs24HourView(true);
		timePicker.setOnTimeChangedListener(this);

		ContextThemeWrapper newContext = new ContextThemeWrapper(activity, R.style.AppBaseTheme);


		dialog = new AlertDialog.Builder(newContext)
				.setTitle(initialDateTime)
				.setView(dateTimeLayout)
				.setPositiveButton("确定", new ConfirmEndDateListener(this,setText,endDateTimeEdit))
				.setNegativeButton("取消", new CancelEndDateListener(this))
				.show();

		onDateChanged(null, 0, 0, 0);

		return dialog;
	}




	public void initPickers(DatePicker datePicker, TimePicker timePicker) {
		Calendar calendar = Calendar.getInstance();
		// When initialDateTime is null or empty, the current time is used and stored back as
		// initialDateTime without zero padding (minute 5 becomes ":5"), so later shows reuse that
		// value as the dialog title.
		if(initialDateTime!=null&&!"".equals(initialDateTime)){
			calendar = parseDateTime(initialDateTime);
		}else{
			initialDateTime = calendar.get(Calendar.YEAR) + "年" + 
					(calendar.get(Calendar.MONTH) + 1) + "月" + 
					calendar.get(Calendar.DAY_OF_MONTH) + "日 " +
					calendar.get(Calendar.HOUR_OF_DAY) + ":" +
					calendar.get(Calendar.MINUTE);
		}

		timePicker.setIs24HourView(true);
		// init also registers this object as the date picker's change listener.
		datePicker.init(calendar.get(Calendar.YEAR),  calendar.get(Calendar.MONTH), 
				calendar.get(Calendar.DAY_OF_MONTH), this);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
	}

	/**
	 * Ignores its arguments and reads both pickers directly, which lets the time callback and the
	 * show methods call it with placeholder values.
	 */
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(datePicker.getYear(), 
				datePicker.getMonth(), 
				datePicker.getDayOfMonth(),
				timePicker.getCurrentHour(),
				timePicker.getCurrentMinute());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		dateText = sdf.format(calendar.getTime());
		dialog.setTitle(dateText);
	}

	/**
	 * A time change rebuilds dateText the same way as a date change.
	 */
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		onDateChanged(null, 0, 0, 0);
	}
}
