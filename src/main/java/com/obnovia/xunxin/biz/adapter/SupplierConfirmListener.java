/*
 * Confirm button callback that sends state "5" for the agent's sid, using request code 5 and the
 * adapter's context and handler, then dismisses the dialog.
 */
package com.obnovia.xunxin.biz.adapter;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.SupplierAgent;
import com.obnovia.lib.xxbiz.sync.SupplierAgentHttpInterface;

class SupplierConfirmListener implements ButtonCallback {
	final AgentActionClickListener listener;
	private final SupplierAgent item;
	private final CommonDialog dialog;
	
	SupplierConfirmListener(AgentActionClickListener listener, SupplierAgent item,CommonDialog dialog  ) {
		this.listener = listener;
		this.item = item;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		new SupplierAgentHttpInterface(listener.adapter.context,listener.adapter.handler,5).changeState(
  				"supplier", String.valueOf(item.agentSid), "5");
		
		// The dialog closes once the changeState call returns.
		dialog.dismiss();
	}
}
