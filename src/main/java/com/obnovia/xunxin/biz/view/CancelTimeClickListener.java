/*
 * Negative-button handler for the time picker dialog; it changes neither the text view nor the
 * helper, and the dialog closes by itself.
 */
package com.obnovia.xunxin.biz.view;

import android.content.DialogInterface;

class CancelTimeClickListener implements DialogInterface.OnClickListener {
    final TimePickerHelper helper;

    CancelTimeClickListener(TimePickerHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
