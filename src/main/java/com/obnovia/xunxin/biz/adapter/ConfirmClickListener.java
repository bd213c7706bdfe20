/*
 * Advances one order when its status label is tapped. An order with orderState 6 sends nothing.
 * Otherwise, unionOrderState 0 sends a confirm request and 1 sends a deliver request.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.lib.xxbiz.bean.UnionOrder;
import com.obnovia.lib.xxbiz.sync.UnionOrderHttpInterface;

class ConfirmClickListener implements View.OnClickListener {
	final UnionOrderAdapter adapter;
	private final UnionOrder order;
	ConfirmClickListener(UnionOrderAdapter adapter,UnionOrder order ){
		this.adapter = adapter;
		this.order = order;
	}
	@Override
	public void onClick(View v) {
		if(order.orderState!=6){
			// For unionOrderState 2 or 3 no request is sent and the loading layout stays hidden.
			if(order.unionOrderState==0){
				adapter.loadingLayout.setVisibility(View.VISIBLE);
				// Code 100 selects the confirm branch of OrderResultHandler, and code 101 below
				// selects the deliver branch.
				adapter.requestTask = new UnionOrderHttpInterface(adapter.context,adapter.resultHandler, 100);
				adapter.requestTask.confirmUnionOrder(order.id);
			}else if(order.unionOrderState==1){
				adapter.loadingLayout.setVisibility(View.VISIBLE);
				adapter.requestTask = new UnionOrderHttpInterface(adapter.context,adapter.resultHandler, 101);
				adapter.requestTask.deliverUnionOrder(order.id);
			}else if(order.unionOrderState==2){

			}else if(order.unionOrderState==3){

			}
		}
	}
}
