/*
 * Timer task that shows the soft keyboard for a price input box.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

class AgentPriceShowKeyboardTask extends TimerTask {
	private final EditText priceInput;
	final PriceEditClickListener parent;
	private final Timer timer;
	public AgentPriceShowKeyboardTask(PriceEditClickListener parent, EditText ed1, Timer timer) {
		this.parent = parent;
		priceInput = ed1;
		this.timer = timer;
	}
	public void run() {
		// Cancelling the timer first means it runs this task once, even if it was scheduled to
		// repeat; the current run still finishes and shows the keyboard with no extra flags.
		timer.cancel();
		InputMethodManager inputManager = (InputMethodManager) priceInput
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(priceInput, 0);
	}
}
