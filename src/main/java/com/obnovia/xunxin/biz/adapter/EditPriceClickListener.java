/*
 * Click handler for an agent row that branches on the agent's state. State 1 sends a state change
 * request, states 2 and 3 open a dialog for editing the discount, and any other state shows a
 * toast asking the user to upgrade.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.SupplierAgent;
import com.obnovia.lib.xxbiz.sync.SupplierAgentHttpInterface;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.Timer;

class EditPriceClickListener implements View.OnClickListener {
		final AgentListAdapter adapter;
		private final SupplierAgent item;

		EditPriceClickListener(AgentListAdapter adapter, SupplierAgent item) {
			this.adapter = adapter;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			if (item.state == 1) {
				// Remembers the agent owner in the adapter, then sends state "4" with request code
				// 4 for this agent's sid.
				adapter.selectedName = item.agentOwner;

				new SupplierAgentHttpInterface(adapter.context,adapter.handler,4).changeState(
  				"supplier", String.valueOf(item.agentSid), "4");
			} else if (item.state == 2
					|| item.state == 3) {
				// The dialog is prefilled with the current discount and wired to
				// PriceConfirmListener for confirm and CancelKeyboardListener for cancel.
				CommonDialog dialog = new CommonDialog(adapter.context, "", 0);
				View view = LayoutInflater.from(adapter.context).inflate(
						R.layout.edit_supplier_price_view, null);

				TextView title = (TextView) view.findViewById(R.id.title);
				title.setTextSize(18f);
				EditText discountEditText = (EditText) view
						.findViewById(R.id.discount_et);
				discountEditText.setText(String.valueOf(item.discount));

				dialog.setCustomView(view);
				dialog.setConfirmButton(
						new PriceConfirmListener(this, discountEditText, item,
								dialog), "确定修改");
				dialog.setCancelButton(new CancelKeyboardListener(this,
						discountEditText), "取消");
				dialog.showNext();
				// Focusing the field and selecting all its text lets the first keystroke replace
				// the old discount.
				discountEditText.requestFocus();
				discountEditText.selectAll();
				// The keyboard is requested by a one-shot timer 200 ms after the dialog is shown,
				// and the task cancels its own timer when it runs.
				Timer timer = new Timer();
				timer.schedule(new ShowPriceKeyboardTask(this,
						discountEditText, timer), 200L);
			} else {
				Toast.makeText(adapter.context, "版本太低,请升级", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
