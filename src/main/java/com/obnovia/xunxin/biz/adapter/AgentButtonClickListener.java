/*
 * Handles a tap on a supplier row's first button according to the supplier's state. A pending
 * supplier gets a wait toast, and an opened or unopened one gets a changeState request for the
 * opposite state. Any other state gets an upgrade toast.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.sync.SupplierAgentHttpInterface;
import com.obnovia.lib.xxbiz.bean.SupplierAgent;

/**
 * bt1代理按钮点击事件
 */
class AgentButtonClickListener implements View.OnClickListener {
	private final SupplierAgent supplier;
	final SupplierListAdapter adapter;

	AgentButtonClickListener(SupplierListAdapter adapter, SupplierAgent info) {
		this.adapter = adapter;
		supplier = info;
	}

	public void onClick(View v) {
		// 1:待审核，2:已开启，3:未开启

		if (supplier.state == 1) {
			Toast.makeText(adapter.context, "审核中，请耐心等待...", Toast.LENGTH_SHORT)
					.show();
		} else if (supplier.state == 2) {
			// State 2 asks for "3" and state 3 asks for "2". Nothing here changes supplier.state
			// itself.
			new SupplierAgentHttpInterface(adapter.context, adapter.handler, 4)
					.changeState("agent", String.valueOf(this.supplier.supplierSid),
							"3");
		} else if (supplier.state == 3) {
			new SupplierAgentHttpInterface(adapter.context, adapter.handler, 4)
					.changeState("agent", String.valueOf(this.supplier.supplierSid),
							"2");
		} else {
			Toast.makeText(adapter.context, "版本太低，请升级", Toast.LENGTH_SHORT).show();
		}

	}
}
