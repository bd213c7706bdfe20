/*
 * Confirm button callback for the discount dialog. It reads the typed discount, caps it at 10,
 * sends it with request code 1 for the agent's sid, and then dismisses the dialog.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.EditText;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.SupplierAgent;
import com.obnovia.lib.xxbiz.sync.SupplierAgentHttpInterface;

class PriceConfirmListener implements ButtonCallback {
		final EditPriceClickListener listener;
		private final EditText editText;
		private final SupplierAgent item;
		private final CommonDialog dialog;
		
		PriceConfirmListener(EditPriceClickListener listener, EditText editText, SupplierAgent item, CommonDialog dialog ) {
			this.listener = listener;
			this.editText = editText;
			this.item = item;
			this.dialog = dialog;
		}

		@Override
		public void onButtonClick() {
			String price = editText.getText().toString();
			// Empty or non-numeric text is rejected here, before any request is sent.
			double p;
			try {
				p = Double.valueOf(price);
			} catch (NumberFormatException e) {
				return;
			}
			// Only the upper bound is enforced, so 12.5 is sent as "10" while "8.50" goes as
			// typed. Invalid text returns before this point, leaving the dialog open.
			if (p > 10) {
				price = "10";
			}
			new SupplierAgentHttpInterface(listener.adapter.context,listener.adapter.handler,1).changeDiscount(price,
					String.valueOf(item.agentSid));
			
			dialog.dismiss();
		}
	}
