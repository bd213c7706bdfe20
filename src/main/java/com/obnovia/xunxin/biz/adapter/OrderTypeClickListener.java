/*
 * Routes a tap by the Integer order type in the view's tag. Type 3 opens OrderCloseActivity; any
 * other type opens MainActivity with the type under order_type, so a tag of 1 arrives there as
 * order_type 1.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.biz.activity.MainActivity;
import com.obnovia.xunxin.biz.activity.OrderCloseActivity;

class OrderTypeClickListener implements View.OnClickListener {

	final ChatMessageAdapter holder;

	OrderTypeClickListener(ChatMessageAdapter a) {
		holder = a;
	}

	@Override
	public void onClick(View v) {
		int type = (Integer)v.getTag();
		Intent intent;
		if (type == 3) {
			intent = new Intent(holder.context, OrderCloseActivity.class);
			holder.context.startActivity(intent);
		} else {
			intent = new Intent(holder.context, MainActivity.class);
			intent.putExtra("order_type", type);
			holder.context.startActivity(intent);
		}
	}
}
