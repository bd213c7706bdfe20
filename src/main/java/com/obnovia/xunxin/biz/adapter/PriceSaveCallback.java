/*
 * Confirm action of the ratio dialog: it sends the typed text and the supplier's sid through
 * changeRatio with request code 4, then dismisses the dialog.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.EditText;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.sync.SupplierAgentHttpInterface;
import com.obnovia.lib.xxbiz.bean.SupplierAgent;

class PriceSaveCallback implements ButtonCallback {

	private final EditText priceInput;
	private final SupplierAgent supplier;
	private final CommonDialog dialog;
	final PriceEditClickListener parent;
	PriceSaveCallback(PriceEditClickListener parent, EditText ed1, SupplierAgent info, CommonDialog dialog1) {
		this.parent = parent;
		priceInput = ed1;
		supplier = info;
		dialog = dialog1;

	}

	public void onButtonClick() {
		// The raw text is passed on unparsed, so an empty field sends an empty string.
		// supplier.ratio is not updated here.
		String agentPrice = priceInput.getText().toString();
		new SupplierAgentHttpInterface(parent.adapter.context, parent.adapter.handler, 4).changeRatio(
				agentPrice, String.valueOf(supplier.supplierSid));
		dialog.dismiss();

	}
}
