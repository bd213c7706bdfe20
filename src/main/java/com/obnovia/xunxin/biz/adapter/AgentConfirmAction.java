/*
 * Acts as the confirm button of the approval dialog. It sends the typed discount and the agent's
 * sid through SupplierAgentHttpInterface, which reports to the adapter's handler, and then closes
 * the dialog.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.EditText;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.SupplierAgent;
import com.obnovia.lib.xxbiz.sync.SupplierAgentHttpInterface;

class AgentConfirmAction implements ButtonCallback {
	private final EditText discountEdit;
	private final SupplierAgent item;
	private final CommonDialog dialog;
	final AgentActionClickListener outer;

	AgentConfirmAction(AgentActionClickListener outer, EditText discountEdit, SupplierAgent item, CommonDialog dialog) {
		this.outer = outer;
		this.discountEdit = discountEdit;
		this.item = item;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		// The discount is sent as the raw typed string without parsing, so an empty field is sent
		// as "".
		String value = discountEdit.getText().toString();
		SupplierAgentHttpInterface task = new SupplierAgentHttpInterface(outer.adapter.context, outer.adapter.handler, 3);
		task.passApply(value, String.valueOf(item.agentSid));
		dialog.dismiss();
	}
}
