/*
 * Timer task that, when run, gets the input method manager from the input box's context and asks
 * it to show the soft keyboard for that box.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class ShowSoftInputTask extends TimerTask {
	
	final MemberCreditsDetailActivity activity;
	private final EditText input;

	ShowSoftInputTask(MemberCreditsDetailActivity mcda, EditText input) {
	
	this.activity = mcda;
    this.input = input;
}

	@Override
	public void run() {
		// "input_method" is the system service name for InputMethodManager, and flag 0 asks for a
		// plain show.
		InputMethodManager inputManager = (InputMethodManager) this.input.getContext().getSystemService("input_method");
		inputManager.showSoftInput(this.input, 0);
	}
}
