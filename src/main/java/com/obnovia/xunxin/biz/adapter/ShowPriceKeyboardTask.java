/*
 * One-shot timer task that shows the soft keyboard for the discount field. EditPriceClickListener
 * schedules it 200 ms after opening the discount dialog.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

class ShowPriceKeyboardTask extends TimerTask {
		final EditPriceClickListener listener;
		private final EditText editText;
		private final Timer timer;

		ShowPriceKeyboardTask(EditPriceClickListener listener, EditText editText, Timer timer) {
			this.listener = listener;
			this.editText = editText;
			this.timer = timer;
		}

		@Override
		public void run() {
			// Cancelling its own Timer first ends the timer's background thread. The keyboard
			// request is then made from that thread.
			timer.cancel();
			InputMethodManager inputMethodManager = (InputMethodManager) editText
					.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.showSoftInput(editText, 0);
		}
	}
