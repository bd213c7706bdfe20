/*
 * TimerTask that opens the soft keyboard for one EditText. It fetches the InputMethodManager from
 * the field's own context on each run and passes flag 0, meaning no special show options.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {

	public void run() {
		InputMethodManager inputManager = (InputMethodManager) inputField.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		inputManager.showSoftInput(inputField, 0);
	}

	private final EditText inputField;
	final MemberBalanceDetailActivity activity;
	
	ShowKeyboardTask(MemberBalanceDetailActivity memberbalancedetailactivity, EditText edittext) {
		activity = memberbalancedetailactivity;
		inputField = edittext;
	}
}
