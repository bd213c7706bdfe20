package com.obnovia.xunxin.biz.adapter;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.obnovia.srv.im.MessageBean;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * Toggles a row's selection and redraws its check image.
 */
class MessageSelectClickListener implements View.OnClickListener {

	final ChatMessageAdapter holder;

	MessageSelectClickListener(ChatMessageAdapter chatAdapterHolderHolder) {
		holder = chatAdapterHolderHolder;
	}

	@Override
	public void onClick(View v) {
		// The tag must be an Integer position into holder.messages.
		int position = (Integer)v.getTag();
		TextView valueView = (TextView)v;

		MessageBean msg = (MessageBean)holder.messages.get(position);
		// Selection is keyed by getFromJid, which holds the message's own id (a new UUID for each
		// message, stored as the row's _id), so each message is selected on its own.
		String msgId = msg.getFromJid();
		if (holder.selectedIds.contains(msgId)) {
			valueView.setBackgroundResource(R.drawable.unchecked);
			holder.selectedIds.remove(msgId);
		} else {
			valueView.setBackgroundResource(R.drawable.checked);
			holder.selectedIds.add(msgId);
		}

		// What code 14 tells the adapter's handler that the selection changed. It is sent after
		// every toggle.
		Message selectMsg = new Message();
		selectMsg.what = 14;
		holder.handler.sendMessage(selectMsg);
	}
}
