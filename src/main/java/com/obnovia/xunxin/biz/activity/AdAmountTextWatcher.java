/*
 * Recomputes the recharge amount and the confirm button's label each time the traffic-count field
 * is edited, and caps that input at nine characters.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class AdAmountTextWatcher implements TextWatcher {
	private final AdAddAndEditActivity activity;
	AdAmountTextWatcher(AdAddAndEditActivity activity) {
		this.activity = activity;
	}
	@Override
	public void afterTextChanged(Editable edt) {
		// Overlong text is cut back to nine characters. Editing the Editable here fires
		// afterTextChanged again, and that second pass does the recompute.
		if (edt.length() > 9) {
			edt.delete(9, edt.length());
			Toast.makeText(activity.context, "引流数量超出限制", Toast.LENGTH_SHORT)
					.show();
		} else if (edt.length() > 0) {
			// Recharge is the count times commission, formatted with priceFormat. Double.valueOf
			// throws on text it cannot parse.
			activity.rechargeText.setText(activity.priceFormat.format(
					Double.valueOf(activity.yinliuNumEdit.getText().toString()) * activity.commission));
			// A zero recharge keeps the plain confirm label, and any other amount adds the
			// recharge wording.
			if (activity.rechargeText.getText().toString().equalsIgnoreCase("0.00")) {
				activity.toufangText.setText("确定修改");
			} else {
				activity.toufangText.setText("确定修改&充值");
			}
		} else {
			// Empty input falls back to a zero recharge and the plain label.
			activity.rechargeText.setText("0.00");
			activity.toufangText.setText("确定修改");
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
