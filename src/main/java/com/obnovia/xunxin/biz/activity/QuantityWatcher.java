/*
 * Text watcher that parses a spec's sales base from the edited text and flags unsaved changes.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.obnovia.lib.xxbiz.bean.SpecBean;

class QuantityWatcher implements TextWatcher {
	
	final GoodsAddActivity activity;
	private final SpecBean spec;

	QuantityWatcher(GoodsAddActivity activity, SpecBean spec) {
		this.activity = activity;
		this.spec = spec;
	}
	@Override
	public void afterTextChanged(Editable s) {
		try {
			activity.hasUnsavedChanges = true;
			if (!TextUtils.isEmpty(s.toString())) {
				// Empty text stores 0. Text that does not parse as an int, such as a number past
				// Integer.MAX_VALUE, throws and leaves salesBase at its previous value.
				spec.salesBase = Integer.valueOf(s.toString());
			} else {
				spec.salesBase = 0;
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
