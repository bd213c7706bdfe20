/*
 * Writes to the activity after every change, so word always holds the field's latest text without
 * its outer spaces.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the screen's keyword in step with the keyword field.
 */
class SelectZhuanquWordWatcher implements TextWatcher {
	final SelectZhuanquActivity activity;

	SelectZhuanquWordWatcher(SelectZhuanquActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// trim() drops leading and trailing whitespace. For example, "  tea " becomes "tea", and a
		// field of only spaces gives an empty word.
		activity.word = s.toString().trim();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
