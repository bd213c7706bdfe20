/*
 * Button callback that hides the soft keyboard for the given input, using that input's window
 * token, and then dismisses the dialog it was built with.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class HideKeyboardListener implements ButtonCallback {
   final AdAddAndEditInputHolder owner;
   private final EditText input;
   private final CommonDialog dialog;
   
   HideKeyboardListener(AdAddAndEditInputHolder owner,EditText input,CommonDialog dialog) {
	this.owner = owner;
	this.input = input;
	this.dialog = dialog;
}

	/**
	 * 点击按钮隐藏软键盘
	 */
	@Override
	public void onButtonClick() {
		InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Flag 0 asks for the keyboard to be hidden with no extra conditions; the token ties the
		// request to the window the input is attached to.
		imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
		dialog.dismiss();
	}

}
