package com.obnovia.xunxin.biz.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A name that differs from the business's saved one counts as a change, so leaving asks before
 * discarding it; filling in the saved name in edit mode does not.
 */
class BusinessNameWatcher implements TextWatcher {

	final BusinessAddOrEditActivity activity;

	BusinessNameWatcher(BusinessAddOrEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!s.toString().equals(activity.business.businessName)) {
			activity.modified = true;
		}
	}
}
