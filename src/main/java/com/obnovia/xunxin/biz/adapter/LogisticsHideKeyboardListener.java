/*
 * Cancel callback for the waybill dialog: reaches the remark field through the parent listener's
 * owner and asks the input method to hide the keyboard from that field's window.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.obnovia.lib.view.ButtonCallback;

/**
 * Dialog cancel callback. It hides the keyboard opened for the waybill field.
 */
class LogisticsHideKeyboardListener implements ButtonCallback {
	final OrderConfirmClickListener parent;

	LogisticsHideKeyboardListener(OrderConfirmClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onButtonClick() {
		InputMethodManager inputManager = (InputMethodManager) parent.owner.remarkEdit
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		// Flag 0 hides the keyboard even if it was shown explicitly.
		inputManager.hideSoftInputFromWindow(parent.owner.remarkEdit
				.getWindowToken(), 0);
	}
}
