/*
 * Text watcher for a spec's pv field: each edit flags unsaved changes on the activity and stores
 * the typed number on the spec, rounded through the activity's priceFormatter.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.obnovia.lib.xxbiz.bean.SpecBean;

class CommissionWatcher implements TextWatcher {
	final GoodsAddActivity activity;
	private final SpecBean spec;

	CommissionWatcher(GoodsAddActivity activity, SpecBean spec) {
		this.activity = activity;
		this.spec = spec;
	}

	@Override
	public void afterTextChanged(Editable s) {
		try {
			activity.hasUnsavedChanges = true;
			if (!TextUtils.isEmpty(s.toString())) {
				// The text is parsed, formatted and parsed back, so pv keeps only the precision
				// the formatter emits. Empty text stores 0.0, and unparsable text leaves pv
				// unchanged because the exception is caught.
				spec.pv = Double.valueOf(activity.priceFormatter.format(Double
						.valueOf(s.toString())));
			} else {
				spec.pv = 0.0;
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
