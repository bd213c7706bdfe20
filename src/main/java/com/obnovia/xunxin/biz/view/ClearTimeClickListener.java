/*
 * Neutral-button handler for the time picker dialog that empties the target text view, while the
 * helper's stored time text stays as it was; the dialog then closes on its own.
 */
package com.obnovia.xunxin.biz.view;

import android.content.DialogInterface;
import android.widget.TextView;

class ClearTimeClickListener implements DialogInterface.OnClickListener {
    final TimePickerHelper helper;
    private final TextView textView;

    ClearTimeClickListener(TimePickerHelper helper, TextView textView) {
        this.helper = helper;
        this.textView = textView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        textView.setText("");
    }
}
