/*
 * One-shot timer task scheduled by LogisticsDeliveryClickListener. It cancels its timer so that
 * thread ends, then asks the input method to show the keyboard for the adapter's remarkEdit, which
 * it reaches through the parent chain.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.Timer;
import java.util.TimerTask;

class ShowLogisticsKeyboardTask extends TimerTask {
	final LogisticsDeliveryClickListener parent;
	private final Timer timer;

	ShowLogisticsKeyboardTask(LogisticsDeliveryClickListener parent, Timer timer) {
		this.parent = parent;
		this.timer = timer;
	}

	@Override
	public void run() {
		timer.cancel();
		InputMethodManager inputManager = (InputMethodManager) parent.parent.owner.remarkEdit
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(parent.parent.owner.remarkEdit,
				0);
	}
}
