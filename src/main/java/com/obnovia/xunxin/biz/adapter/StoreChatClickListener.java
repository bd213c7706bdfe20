/*
 * Opens ChatDetailActivity for a supplier row. It passes the owner's chat id, a type of 0, and a
 * title in the same name-owner form as the list row.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.SupplierAgent;
import com.obnovia.xunxin.biz.activity.ChatDetailActivity;

/**
 * 聊天
 */
class StoreChatClickListener implements View.OnClickListener {
	private final SupplierAgent supplier;
	final SupplierListAdapter adapter;

	StoreChatClickListener(SupplierListAdapter adapter, SupplierAgent info) {
		this.adapter = adapter;
		supplier = info;
	}

	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, ChatDetailActivity.class);
		// The id is built as owner@domain from the supplier owner and ServerConfig.getDomain().
		String tahtjid = supplier.supplierOwner + "@" + com.obnovia.lib.config.ServerConfig.getDomain();
		intent.putExtra("jid", tahtjid);
		intent.putExtra("type", 0);
		intent.putExtra("title", supplier.supplierName + "-"
				+ supplier.supplierOwner);
		adapter.context.startActivity(intent);
	}
}
