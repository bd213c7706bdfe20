package com.obnovia.xunxin.biz.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.obnovia.lib.xxbiz.bean.SpecBean;

/**
 * Parses the text into the spec's storage.
 */
class StockTextWatcher implements TextWatcher {
	
	final GoodsAddActivity activity;
	private final SpecBean spec;
	
	StockTextWatcher(GoodsAddActivity activity, SpecBean spec) {
		this.activity = activity;
		this.spec = spec;
	}

	@Override
	public void afterTextChanged(Editable s) {
		try {
			activity.hasUnsavedChanges = true;
			if (!TextUtils.isEmpty(s.toString())) {
				spec.storage = Integer.valueOf(s.toString());
			} else {
				// Empty text stores -1, which is distinct from a typed 0.
				spec.storage = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Only digits can be typed, so this is a number too large for an int. It is kept
			// above the nine-digit limit, so the save check refuses it.
			spec.storage = Integer.MAX_VALUE;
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
