/*
 * Sends a normal cancellation for one order, with its reason text and flag "1". The adapter's
 * loading layout stays visible until OrderResultHandler handles the reply under code 105.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.lib.xxbiz.bean.UnionOrder;
import com.obnovia.lib.xxbiz.sync.UnionOrderHttpInterface;

class CancelClickListener implements View.OnClickListener {
	final UnionOrderAdapter adapter;
	private final UnionOrder order;
	CancelClickListener(UnionOrderAdapter adapter,UnionOrder order ){
		this.adapter = adapter;
		this.order = order;
	}
	
	@Override
	public void onClick(View v) {
		// Clearing the index makes the next getView draw this row's shadow panel hidden.
		adapter.expandedPosition = -1;
		adapter.loadingLayout.setVisibility(View.VISIBLE);
		adapter.requestTask = new UnionOrderHttpInterface(adapter.context,adapter.resultHandler, 105);
		adapter.requestTask.cancelUnionOrder(order.id, "正常取消", "1");
	}

}
