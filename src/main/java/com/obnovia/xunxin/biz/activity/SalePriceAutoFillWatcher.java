/*
 * Fills a target field with a suggested sale price: the edited price plus the markup percentage
 * stored under sale_ratio in the activity's salesPrefs, which the ratio dialog writes.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

class SalePriceAutoFillWatcher implements TextWatcher {

	private final EditText targetEdit;
	final GoodsAddActivity activity;

	SalePriceAutoFillWatcher(GoodsAddActivity activity, EditText editText) {
		this.activity = activity;
		this.targetEdit = editText;
	}

	@Override
	public void afterTextChanged(Editable s) {
		try {
			activity.hasUnsavedChanges = true;
			if (!TextUtils.isEmpty(s.toString())) {
				// e.g. input 100 with a ratio of 30 gives 100 + 100 * 0.3 = 130, written out
				// through priceFormatter. Empty input clears the target, and unparsable input
				// leaves it unchanged.
				double salePrice = Double.valueOf(activity.priceFormatter.format(Double
						.valueOf(s.toString())));
				// add the configured markup percentage (default 30)
				salePrice += salePrice
						* ((double) (activity.salesPrefs.getInt(
								"sale_ratio", 30)) * 1.0 / 100);
				// The target gets formatted text, so it shows the same precision as other price
				// fields.
				this.targetEdit.setText(activity.priceFormatter.format(salePrice));
			} else {
				this.targetEdit.setText("");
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
