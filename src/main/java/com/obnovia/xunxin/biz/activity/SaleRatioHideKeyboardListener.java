/*
 * Dialog button callback that hides the soft keyboard attached to the given EditText's window. It
 * uses the EditText's own context to reach the input method service.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obnovia.lib.view.ButtonCallback;

class SaleRatioHideKeyboardListener implements ButtonCallback {

	private final EditText editText;
	final SaleRatioClickListener listener;

	SaleRatioHideKeyboardListener(SaleRatioClickListener listener, EditText editText) {
		this.listener = listener;
		this.editText = editText;
	}

	@Override
	public void onButtonClick() {
		InputMethodManager imm = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}
