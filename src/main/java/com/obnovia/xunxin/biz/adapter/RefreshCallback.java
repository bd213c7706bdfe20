/*
 * Broadcasts the order-list refresh action once a deleted row's page-turn animation finishes,
 * reaching the context through the handler's adapter.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;

import com.obnovia.lib.view.TurnFinishListener;

class RefreshCallback implements TurnFinishListener {
	final OrderResultHandler handler;
	RefreshCallback(OrderResultHandler handler){
		this.handler = handler;
	}
	
	@Override
	public void onTurnFinished() {
		Intent intent = new Intent();
		intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshunionorder");
		handler.adapter.context.sendBroadcast(intent);
	}

}
