/*
 * Posts a Message to the adapter's handler carrying the what code and MessageBean fixed at
 * construction, so one class serves several actions that differ only by code.
 */
package com.obnovia.xunxin.biz.adapter;

import android.os.Message;
import android.view.View;

import com.obnovia.srv.im.MessageBean;

class MessageTypeClickListener implements View.OnClickListener {

		final ChatMessageAdapter holder;
		private int what;
		private MessageBean message;
		
		public MessageTypeClickListener(ChatMessageAdapter a, int what, MessageBean msg) {
			holder = a;
			this.what = what;
			this.message = msg;
		}

		@Override
		public void onClick(View v) {
			Message obj = new Message();
			obj.what = what;
			obj.obj = message;  
			holder.handler.sendMessage(obj);
		}
	}
