/*
 * Confirm action of the cancel-cooperation dialog: it sends a changeState request with request
 * code 5 asking for state "5" on the supplier's sid, then dismisses the dialog.
 */
package com.obnovia.xunxin.biz.adapter;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.sync.SupplierAgentHttpInterface;
import com.obnovia.lib.xxbiz.bean.SupplierAgent;

/**
 * 代卖MSG dialog确定取消合作按钮
 */
class CancelConfirmCallback implements ButtonCallback {
	private final SupplierAgent supplier;
	private final CommonDialog dialog;
	final CancelCooperationClickListener parent;
	
	CancelConfirmCallback(CancelCooperationClickListener parent, SupplierAgent supplier, CommonDialog dialog) {
		this.parent = parent;
		this.supplier = supplier;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		new SupplierAgentHttpInterface(parent.adapter.context,
				parent.adapter.handler, 5).changeState("agent",
				String.valueOf(supplier.supplierSid), "5");
		// The dialog closes as soon as the request call returns, and no result is checked here.
		dialog.dismiss();
	}

}
