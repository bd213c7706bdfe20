/*
 * Posts the tapped view's tag to the adapter's handler as a message with what code 13.
 */
package com.obnovia.xunxin.biz.adapter;

import android.os.Message;
import android.view.View;

class SendTagClickListener implements View.OnClickListener {

	final ChatMessageAdapter holder;

	SendTagClickListener(ChatMessageAdapter a) {
		holder = a;
	}

	@Override
	public void onClick(View v) {
		Message message = new Message();
		message.what = 13;
		message.obj = v.getTag();
		holder.handler.sendMessage(message);
	}
}
