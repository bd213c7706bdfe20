/*
 * Dials the supplier agent's phone for one goods row; OrderItemAdapter makes a new listener on
 * each bind, so each holds that row's GoodsBean and uses the adapter's context.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

class CallSupplierClickListener implements View.OnClickListener {
	final OrderItemAdapter adapter;

	private final GoodsBean item;

	CallSupplierClickListener(OrderItemAdapter adapter, GoodsBean item) {
		this.adapter = adapter;

		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// An empty or null agentTel stops here with a toast, so no "tel:" intent without a number
		// is ever built.
		if (TextUtils.isEmpty(item.agentTel)) {
			Toast.makeText(adapter.context, "代理商电话号码为空", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		Uri uri = Uri.parse("tel:" + item.agentTel);
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(uri);
		adapter.context.startActivity(intent);
	}
}
