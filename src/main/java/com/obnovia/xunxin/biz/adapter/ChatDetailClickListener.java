/*
 * Opens ChatDetailActivity with the supplier of one goods row, created on each bind by
 * OrderItemAdapter; the extras name the chat partner and label the screen.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.xunxin.biz.activity.ChatDetailActivity;

class ChatDetailClickListener implements View.OnClickListener {
	final OrderItemAdapter adapter;

	private final GoodsBean item;

	ChatDetailClickListener(OrderItemAdapter adapter, GoodsBean item) {
		this.adapter = adapter;

		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,
				ChatDetailActivity.class);
		// The jid joins supplierSid and the server domain with "@", e.g. sid 1001 and domain d
		// give "1001@d"; the title is "supplierName-supplierSid".
		intent.putExtra("jid", item.supplierSid + "@" + com.obnovia.lib.config.ServerConfig.getDomain());
		intent.putExtra("type", 0);
		intent.putExtra("title", item.supplierName + "-"
				+ item.supplierSid);
		adapter.context.startActivity(intent);
	}
}
