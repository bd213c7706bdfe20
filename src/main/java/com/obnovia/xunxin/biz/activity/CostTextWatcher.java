/*
 * Text watcher that copies the edited text into the spec's name and flags unsaved changes on the
 * activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.obnovia.lib.xxbiz.bean.SpecBean;

class CostTextWatcher implements TextWatcher {
	final GoodsAddActivity activity;
	private final SpecBean spec;
	
	CostTextWatcher(GoodsAddActivity activity, SpecBean spec) {
		this.activity = activity;
		this.spec = spec;
	}

	@Override
	public void afterTextChanged(Editable s) {
		try {
			activity.hasUnsavedChanges = true;
			if (!TextUtils.isEmpty(s.toString())) {
				// The text is stored exactly as typed, with no trimming; empty text is stored as
				// an empty string rather than null.
				spec.name = s.toString();
			} else {
				spec.name = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
