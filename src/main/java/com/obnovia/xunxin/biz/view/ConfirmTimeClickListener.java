/*
 * Positive-button handler that reads the hour and minute from the helper's picker, formats them as
 * a zero-padded 24-hour string, stores it in the helper and shows it in the target view.
 */
package com.obnovia.xunxin.biz.view;

import android.content.DialogInterface;
import android.widget.TextView;

class ConfirmTimeClickListener implements DialogInterface.OnClickListener {
    final TimePickerHelper helper;
    private final TextView textView;

    ConfirmTimeClickListener(TimePickerHelper helper, TextView textView) {
        this.helper = helper;
        this.textView = textView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        helper.focusEditText.requestFocus();

        Integer textH = helper.timePicker.getCurrentHour();
        Integer textM = helper.timePicker.getCurrentMinute();
        // Values of 9 or less get a leading zero, so hour 7 and minute 5 become "07" and "05",
        // joined as "07：05" with a full-width colon.
        String HOURText = textH <= 9 ? "0" + textH : String.valueOf(textH);
        String MINUTEText = textM <= 9 ? "0" + textM : String.valueOf(textM);

        helper.timeText = HOURText + "："
                + MINUTEText;
        textView.setText(helper.timeText);
    }
}
