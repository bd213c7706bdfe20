/*
 * Save button for the markup ratio dialog. It stores the typed whole number under sale_ratio in
 * the activity's salesPrefs, where the sale price watchers read it, then closes the dialog.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.SharedPreferences;
import android.widget.EditText;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class SaleRatioSaveListener implements ButtonCallback {
	final SaleRatioClickListener listener;
	private final EditText input;
	private final CommonDialog dialog;

	SaleRatioSaveListener(SaleRatioClickListener listener, EditText editText,
			CommonDialog dialog) {
		this.listener = listener;
		this.input = editText;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		String inputStr = input.getText().toString();
		// Empty input is saved as 0, which the watchers apply as no markup.
		if (inputStr.equals("")) {
			inputStr = "0";
		}
		SharedPreferences.Editor editor = listener.activity.salesPrefs.edit();
		editor.putInt("sale_ratio", Integer.valueOf(inputStr));
		// commit writes synchronously, so the new ratio is stored before the dialog closes.
		editor.commit();
		dialog.dismiss();
	}
}
