/*
 * Dialog button callback, made for an AgentActionClickListener, that hides the soft keyboard of
 * the given EditText when pressed.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obnovia.lib.view.ButtonCallback;

class HideKeyboardListener implements ButtonCallback {
	final AgentActionClickListener listener;
	private final EditText editText;

	HideKeyboardListener(AgentActionClickListener listener, EditText editText) {
		this.listener = listener;
		this.editText = editText;
	}

	@Override
	public void onButtonClick() {
		InputMethodManager inputMethodManager = (InputMethodManager) editText
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 hides the keyboard even if the user opened it explicitly.
		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(),
				0);
	}
}
