/*
 * Opens AgentActivity on tap, starting it from the chat adapter's context with no extras.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.biz.activity.AgentActivity;

class AgentClickListener implements View.OnClickListener {

	final ChatMessageAdapter holder;

	AgentClickListener(ChatMessageAdapter chatAdapterHolderHolder) {
		holder = chatAdapterHolderHolder;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(holder.context, AgentActivity.class);
		holder.context.startActivity(intent);
	}
}
