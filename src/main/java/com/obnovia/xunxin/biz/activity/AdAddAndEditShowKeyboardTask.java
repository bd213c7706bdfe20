/*
 * A TimerTask that, when its timer fires, gets the input method service from the EditText's own
 * context and asks it to show the soft keyboard for that field. The holder is only stored here.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class AdAddAndEditShowKeyboardTask extends TimerTask {
    final AdAddAndEditInputHolder holder;
    private final EditText input;

    AdAddAndEditShowKeyboardTask(AdAddAndEditInputHolder _activity, EditText _e) {
        holder = _activity;
        input = _e;
    }

    @Override
    public void run() {
        InputMethodManager inputMgr = (InputMethodManager) input.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // A flags value of 0 makes a plain show request with no forced or implicit option.
        inputMgr.showSoftInput(input, 0);
    }
}
