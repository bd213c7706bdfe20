/*
 * Timer task that shows the soft keyboard for one EditText. It cancels its own timer first, so the
 * timer thread ends after this single run.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

class FocusRequestTask extends TimerTask {
	final OrderListAdapter owner;
	private final EditText editText;
	private final Timer timer;

	FocusRequestTask(OrderListAdapter owner, EditText editText, Timer timer) {
		this.owner = owner;
		this.editText = editText;
		this.timer = timer;
	}

	@Override
	public void run() {
		timer.cancel();
		InputMethodManager inputManager = (InputMethodManager) editText
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(editText, 0);
	}
}
