/*
 * Forwards the MessageBean tag of a tapped view to the adapter's listener as action type 1.
 * Nothing happens if the tag or the listener is null.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.srv.im.MessageBean;

class MessageClickListener implements View.OnClickListener {

	final ChatMessageAdapter holder;

	MessageClickListener(ChatMessageAdapter a) {
		holder = a;
	}

	@Override
	public void onClick(View v) {
		MessageBean msg = (MessageBean) v.getTag();
		if (msg != null && holder.listener != null) {
			holder.listener.onItemAction(1, msg);
		}
	}
}
