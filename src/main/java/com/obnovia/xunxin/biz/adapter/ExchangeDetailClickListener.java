/*
 * Starts ExchangeDetailActivity from the chat adapter's context on tap, carrying no extras and
 * ignoring the tapped view.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.biz.activity.ExchangeDetailActivity;

class ExchangeDetailClickListener implements View.OnClickListener {

	final ChatMessageAdapter holder;

	ExchangeDetailClickListener(ChatMessageAdapter a) {
		holder = a;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(holder.context, ExchangeDetailActivity.class);
		holder.context.startActivity(intent);
	}
}
