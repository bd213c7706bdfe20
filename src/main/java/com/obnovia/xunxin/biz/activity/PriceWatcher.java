/*
 * Text watcher for a spec's sale price that also keeps the spec's pv and its pv field in step.
 * With the supplier switch at 1, pv is the price minus the cost typed in costEdit; otherwise pv is
 * the price times the store's goods rate.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.bean.SpecBean;
import com.obnovia.lib.xxbiz.store.StorePrefs;

class PriceWatcher implements TextWatcher {
	final GoodsAddActivity activity;
	private final SpecBean spec;
	private final EditText costEdit;
	private final EditText priceEdit;
	private final EditText pvEdit;

	PriceWatcher(GoodsAddActivity activity, SpecBean spec, EditText costText, EditText priceText, EditText pvText) {
		this.activity = activity;
		this.spec = spec;
		this.costEdit = costText;
		this.priceEdit = priceText;
		this.pvEdit = pvText;
	}

	@Override
	public void afterTextChanged(Editable s) {
		try {
			activity.hasUnsavedChanges = true;
			if (!TextUtils.isEmpty(s.toString())) {
				spec.price = Double.valueOf(activity.priceFormatter.format(Double
						.valueOf(s.toString())));
				if (StorePrefs.getInstance().getSupplierSwitch() == 1) {
					try {
						// This parse only checks the cost. A blank or non-numeric cost clears pv
						// and returns, with the new price already stored.
						Double.valueOf(costEdit.getText().toString());
					} catch (NumberFormatException e) {
						spec.pv = 0.0;
						pvEdit.setText("");
						Toast.makeText(activity.context, "请先输入有效成本",
								Toast.LENGTH_SHORT).show();
						return;
					}
					// e.g. cost 10 and price 8: a toast is shown, the price field is set to 10 and
					// pv becomes 0.
					if (spec.price < Double.valueOf(costEdit.getText()
							.toString())) {
						Toast.makeText(activity.context, "售价不能低于成本",
								Toast.LENGTH_SHORT).show();
						priceEdit.setText(costEdit.getText().toString());
						spec.pv = Double.valueOf(activity.priceFormatter.format(0L));
						pvEdit.setText(spec.pv + "");
					} else {
						// e.g. price 12 and cost 10 give pv 2 before formatting.
						spec.pv = Double.valueOf(activity.priceFormatter.format(spec.price
								- Double.valueOf(costEdit.getText().toString())));
						pvEdit.setText(spec.pv + "");
					}
				} else {
					// e.g. price 100 with a goods rate of 0.1 gives pv 10.
					spec.pv = Double.valueOf(activity.priceFormatter.format(spec.price
							* StorePrefs.getInstance().getGoodsRate()));
					pvEdit.setText(spec.pv + "");
				}
			} else {
				// Empty text marks the price as unset with -1.0 and resets pv to 0.0.
				spec.price = -1.0;
				spec.pv = 0.0;
				pvEdit.setText("");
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
