/*
 * Cancel button callback for the discount dialog opened by EditPriceClickListener. On click it
 * hides the soft keyboard attached to the discount field's window.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obnovia.lib.view.ButtonCallback;

class CancelKeyboardListener implements ButtonCallback {
		final EditPriceClickListener listener;
		private final EditText editText;

		CancelKeyboardListener(EditPriceClickListener listener, EditText editText) {
			this.listener = listener;
			this.editText = editText;
		}

		@Override
		public void onButtonClick() {
			InputMethodManager inputMethodManager = (InputMethodManager) editText
					.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Flag 0 hides the keyboard even if it was opened explicitly.
			inputMethodManager.hideSoftInputFromWindow(
					editText.getWindowToken(), 0);
		}

	}
