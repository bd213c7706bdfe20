/*
 * Timer task that, when it runs, asks the InputMethodManager to show the soft keyboard for the
 * given EditText; the activity reference is kept but unused.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class CreditsFocusTask extends TimerTask {
	private final EditText input;
	final MemberCreditsDetailActivity activity;

	CreditsFocusTask(MemberCreditsDetailActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void run() {
		InputMethodManager im = (InputMethodManager) this.input.getContext()
				.getSystemService("input_method");
		im.showSoftInput(this.input, 0);
	}
}
