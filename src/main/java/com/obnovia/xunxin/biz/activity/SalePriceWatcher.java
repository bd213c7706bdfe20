/*
 * Applies the same markup calculation as SalePriceAutoFillWatcher, but always writes the result to
 * the activity's priceEdit instead of a field passed in.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SalePriceWatcher implements TextWatcher {
	final GoodsAddActivity activity;

	SalePriceWatcher(GoodsAddActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		try {
			activity.hasUnsavedChanges = true;
			if (!TextUtils.isEmpty(s.toString())) {
				activity.hasUnsavedChanges = true;
				// e.g. input 20 with a stored ratio of 50 gives 30; a ratio of 0 copies the
				// formatted input unchanged.
				double salePrice = Double.valueOf(activity.priceFormatter.format(Double
						.valueOf(s.toString())));
				// add the configured markup percentage (default 30)
				salePrice += salePrice
						* ((double) (activity.salesPrefs.getInt(
								"sale_ratio", 30)) * 1.0 / 100);
				activity.priceEdit.setText(activity.priceFormatter.format(salePrice));
			} else {
				// Clearing this field clears priceEdit too.
				activity.priceEdit.setText("");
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
