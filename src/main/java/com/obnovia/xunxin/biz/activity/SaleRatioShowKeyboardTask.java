/*
 * Timer task that asks the input method service to show the soft keyboard for the given EditText.
 * It does this whenever the Timer that scheduled it runs it.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class SaleRatioShowKeyboardTask extends TimerTask {

	private final EditText editText;
	final SaleRatioClickListener listener;

	SaleRatioShowKeyboardTask(SaleRatioClickListener listener, EditText editText) {
		this.listener = listener;
		this.editText = editText;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, 0);
	}

}
