package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

/**
 * Shows the soft keyboard for the given EditText. As a TimerTask, run() executes on the Timer's
 * own thread, not the UI thread.
 */
class FocusRequestTask extends TimerTask {
	final OrderListAdapter owner;
	private final EditText editText;

	FocusRequestTask(OrderListAdapter owner, EditText editText) {
		this.owner = owner;
		this.editText = editText;
	}

	@Override
	public void run() {
		InputMethodManager inputManager = (InputMethodManager) editText
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(editText, 0);
	}
}
