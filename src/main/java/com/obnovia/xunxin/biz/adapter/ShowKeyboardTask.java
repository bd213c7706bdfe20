/*
 * One-shot timer task, made for an AgentActionClickListener, that shows the soft keyboard for an
 * EditText once its delay expires.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
	final AgentActionClickListener listener;
	private final EditText editText;
	private final Timer timer;

	ShowKeyboardTask(AgentActionClickListener listener, EditText editText, Timer timer) {
		this.listener = listener;
		this.editText = editText;
		this.timer = timer;
	}

	@Override
	public void run() {
		// Cancelling its own Timer first ends that timer's background thread. The keyboard request
		// itself is then made from that timer thread.
		timer.cancel();
		InputMethodManager inputMethodManager = (InputMethodManager) editText
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(editText, 0);
	}
}
