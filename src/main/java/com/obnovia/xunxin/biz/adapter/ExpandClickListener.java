/*
 * Deletes one order on the server when the row's delete icon is tapped. It records that row so the
 * page-turn can run after a successful reply.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.lib.xxbiz.bean.UnionOrder;
import com.obnovia.lib.xxbiz.sync.UnionOrderHttpInterface;

class ExpandClickListener implements View.OnClickListener {
	final UnionOrderAdapter adapter;
	private final UnionOrderViewHolder holder;
	private final UnionOrder order;
	ExpandClickListener(UnionOrderAdapter adapter, UnionOrderViewHolder holder, UnionOrder order){
		this.adapter = adapter;
		this.holder = holder;
		this.order = order;
	}
	@Override
	public void onClick(View v) {
		// OrderResultHandler case 104 calls startTurn on this layout, so it must be set before the
		// request is sent.
		adapter.pageTurningLayout = holder.rootView;
		adapter.loadingLayout.setVisibility(View.VISIBLE);
		adapter.requestTask = new UnionOrderHttpInterface(adapter.context,adapter.resultHandler, 104);
		adapter.requestTask.deleteUnionOrder(order.id);
	}
}
