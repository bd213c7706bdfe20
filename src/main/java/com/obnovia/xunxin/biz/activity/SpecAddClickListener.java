/*
 * Click handler that removes one spec row from the goods form. It marks the spec's sort as 1 and
 * takes the row out of specContainer. If the bean's hasUnavailableSpec then returns false, it
 * shows the single-item price, storage, pv and sales base rows again. It also copies each of the
 * removed row's five inputs into the matching activity field.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obnovia.lib.xxbiz.bean.SpecBean;

class SpecAddClickListener implements View.OnClickListener {
	final GoodsAddActivity activity;
	private final SpecBean spec;
	private final LinearLayout specRow;
	private final EditText costInput;
	private final EditText priceInput;
	private final EditText storageInput;
	private final EditText pvInput;
	private final EditText salesInput;

	SpecAddClickListener(GoodsAddActivity activity, SpecBean spec,
			LinearLayout row, EditText costInput, EditText priceInput,
			EditText storageInput, EditText pvInput, EditText salesInput) {
		this.activity = activity;
		this.spec = spec;
		this.specRow = row;
		this.costInput = costInput;
		this.priceInput = priceInput;
		this.storageInput = storageInput;
		this.pvInput = pvInput;
		this.salesInput = salesInput;
	}
	@Override
	public void onClick(View v) {
		// Only the row view is removed here; the spec object is marked with sort 1 rather than
		// taken out of goodsBean.
		spec.sort = 1;
		activity.specContainer.removeView(specRow);
		// no specs left: show the single-spec fields and carry over the removed row's values
		if (!activity.goodsBean.hasUnavailableSpec()) {
			activity.priceRow.setVisibility(View.VISIBLE);
			activity.storageRow.setVisibility(View.VISIBLE);
			// The pv row appears only when showPvField is set; the price, storage and sales base
			// rows are shown unconditionally.
			if (activity.showPvField) {
				activity.pvRow.setVisibility(View.VISIBLE);
			}
			activity.salesBaseRow.setVisibility(View.VISIBLE);
			// Each field gets the row's text when non-empty and an empty string otherwise; e.g. a
			// row with price 12 and blank stock leaves priceEdit at 12 and storageEdit empty.
			// Setting these texts also runs any text watchers attached to those fields.
			if (!TextUtils.isEmpty(costInput.getText().toString())) {
				activity.costEdit.setText(costInput.getText()
						.toString());
			} else {
				activity.costEdit.setText("");
			}
			if (!TextUtils.isEmpty(priceInput.getText().toString())) {
				activity.priceEdit.setText(priceInput.getText()
						.toString());
			} else {
				activity.priceEdit.setText("");
			}
			if (!TextUtils.isEmpty(storageInput.getText().toString())) {
				activity.storageEdit.setText(storageInput
						.getText().toString());
			} else {
				activity.storageEdit.setText("");
			}
			if (!TextUtils.isEmpty(pvInput.getText().toString())) {
				activity.pvEdit.setText(pvInput.getText().toString());
			} else {
				activity.pvEdit.setText("");
			}
			if (!TextUtils.isEmpty(salesInput.getText().toString())) {
				activity.salesNumEdit.setText(salesInput.getText()
						.toString());
			} else {
				activity.salesNumEdit.setText("");
			}
		}
	}
}
