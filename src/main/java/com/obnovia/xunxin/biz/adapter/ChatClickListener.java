/*
 * Opens ChatDetailActivity for the agent owner of one order. It passes a jid built as
 * owner@domain, type 0 and a title that joins store name and owner with a dash.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.UnionOrder;
import com.obnovia.xunxin.biz.activity.ChatDetailActivity;

class ChatClickListener implements View.OnClickListener {
	final UnionOrderAdapter adapter;
	private final UnionOrder order;
	ChatClickListener(UnionOrderAdapter adapter,UnionOrder order ){
		this.adapter = adapter;
		this.order = order;
	}
	@Override
	public void onClick(View v) {
		Intent it = new Intent(adapter.context, ChatDetailActivity.class);
		String jid = order.agentOwner+"@" + com.obnovia.lib.config.ServerConfig.getDomain();
		it.putExtra("jid", jid);
		it.putExtra("type", 0);
		String title = order.agentStoreName+"-"+order.agentOwner;
		it.putExtra("title", title);
		adapter.context.startActivity(it);
	}
}
