/*
 * Cancels one order with the sold-out reason and flag "0". The reply arrives under code 105, the
 * same code as a normal cancel, so OrderResultHandler treats both alike.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.lib.xxbiz.bean.UnionOrder;
import com.obnovia.lib.xxbiz.sync.UnionOrderHttpInterface;

class SoldOutClickListener implements View.OnClickListener {
	final UnionOrderAdapter adapter;
	private final UnionOrder order;
	SoldOutClickListener(UnionOrderAdapter adapter,UnionOrder order ){
		this.adapter = adapter;
		this.order = order;
	}
	@Override
	public void onClick(View v) {
		adapter.expandedPosition = -1;
		adapter.loadingLayout.setVisibility(View.VISIBLE);
		adapter.requestTask = new UnionOrderHttpInterface(adapter.context,adapter.resultHandler, 105);
		adapter.requestTask.cancelUnionOrder(order.id, "商品售罄", "0");
	}

}
