/*
 * Opens the chat screen with one supplier agent when the view it is attached to is tapped.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.SupplierAgent;
import com.obnovia.xunxin.biz.activity.ChatDetailActivity;

class AgentOpenChatClickListener implements View.OnClickListener {
	private final SupplierAgent item;
	final AgentListAdapter adapter;

	AgentOpenChatClickListener(AgentListAdapter adapter, SupplierAgent item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, ChatDetailActivity.class);
		// The chat address is the agent owner joined to the server domain with @, e.g. owner abc
		// on domain host gives abc@host; the title joins the agent name and the owner with a
		// hyphen.
		intent.putExtra("jid", item.agentOwner + "@" + com.obnovia.lib.config.ServerConfig.getDomain());
		intent.putExtra("type", 0);
		intent.putExtra("title",item.agentName+"-"+item.agentOwner);
		adapter.context.startActivity(intent);
	}

}
