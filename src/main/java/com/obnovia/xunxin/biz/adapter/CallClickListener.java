/*
 * Places a phone call to the agent store of one order when its phone icon is tapped, or shows a
 * short toast when the order has no number.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.bean.UnionOrder;

class CallClickListener implements View.OnClickListener {
	final UnionOrderAdapter adapter;
	private final UnionOrder order;
	CallClickListener(UnionOrderAdapter adapter,UnionOrder order ){
		this.adapter = adapter;
		this.order = order;
	}
	@Override
	public void onClick(View v) {
		// TextUtils.isEmpty is true for both null and "", so neither value reaches Uri.parse.
		if(TextUtils.isEmpty(order.agentStoreTel)){
			Toast.makeText(adapter.context, "代理商电话号码为空", Toast.LENGTH_SHORT).show();
		}else{
			Uri uri = Uri.parse("tel:"+order.agentStoreTel);
			Intent ittel = new Intent();
			ittel.setAction(Intent.ACTION_CALL);
			ittel.setData(uri);
			adapter.context.startActivity(ittel);
		}
	}
}
