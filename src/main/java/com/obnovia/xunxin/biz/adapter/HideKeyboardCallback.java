package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obnovia.lib.view.ButtonCallback;

/**
 * Cancel button of the ratio dialog. It only hides the keyboard that AgentPriceShowKeyboardTask opened and
 * sends no request.
 */
class HideKeyboardCallback implements ButtonCallback {

	private final EditText priceInput;
	final PriceEditClickListener parent;

	HideKeyboardCallback(PriceEditClickListener parent, EditText ed1) {
		this.parent = parent;
		priceInput = ed1;
	}

	public void onButtonClick() {
		InputMethodManager inputManager = (InputMethodManager) priceInput
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The field's window token picks the window whose keyboard is hidden.
		inputManager.hideSoftInputFromWindow(priceInput.getWindowToken(), 0);
	}
}
