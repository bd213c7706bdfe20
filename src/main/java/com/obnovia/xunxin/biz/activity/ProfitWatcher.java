/*
 * Recomputes the activity's pvEdit text from the price typed in the watched field. It subtracts
 * costEdit when the supplier switch is 1, and otherwise multiplies by the store's goods rate. It
 * updates only fields on screen and writes nothing to a spec.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.store.StorePrefs;

class ProfitWatcher implements TextWatcher {
	final GoodsAddActivity activity;
	
	ProfitWatcher(GoodsAddActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		try {
			activity.hasUnsavedChanges = true;
			if (!TextUtils.isEmpty(s.toString())) {
				activity.hasUnsavedChanges = true;
				if (StorePrefs.getInstance().getSupplierSwitch() == 1) {
					double price = Double.valueOf(activity.priceFormatter.format(Double
							.valueOf(s.toString())));
					try {
						// A blank or non-numeric cost clears pvEdit and returns, leaving the price
						// field as typed.
						Double.valueOf(activity.costEdit.getText().toString());
					} catch (NumberFormatException e) {
						activity.pvEdit.setText("");
						Toast.makeText(activity.context, "请先输入有效成本",
								Toast.LENGTH_SHORT).show();
						return;
					}
					// Below cost, the price field is set to the cost text and pvEdit shows a
					// formatted zero; e.g. cost 10 and price 8 give price 10 and pv 0.
					if (price < Double.valueOf(activity.costEdit.getText().toString())) {
						Toast.makeText(activity.context, "售价不能低于成本",
								Toast.LENGTH_SHORT).show();
						activity.priceEdit.setText(activity.costEdit.getText().toString());
						activity.pvEdit.setText(activity.priceFormatter.format(0L));
					} else {
						activity.pvEdit.setText(activity.priceFormatter.format(price
								- Double.valueOf(activity.costEdit.getText().toString())));
					}
				} else {
					double price = Double.valueOf(activity.priceFormatter.format(Double
							.valueOf(s.toString())));
					// e.g. price 50 with a goods rate of 0.2 shows 10.
					activity.pvEdit.setText(activity.priceFormatter.format(price
							* StorePrefs.getInstance().getGoodsRate()));
				}
			} else {
				// Empty price clears pvEdit; no stored value is touched.
				activity.pvEdit.setText("");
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
