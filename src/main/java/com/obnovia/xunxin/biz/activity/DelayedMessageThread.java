/*
 * Runs on its own thread, waits three seconds, then asks the IM service for info on the message's
 * packet id; when that text is non-empty it calls sendRequest with the id and sends the same
 * message bean again.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;

import com.obnovia.srv.im.MessageBean;
import com.obnovia.xunxin.biz.XunXinBizApplication;

class DelayedMessageThread extends Thread {
	final OrderFragment fragment;
	
	private MessageBean message;
	
	DelayedMessageThread(OrderFragment fragment, MessageBean content){
		this.fragment = fragment;
		this.message = content;
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(3000);
			String messageId = message.getPacketId();
			if (!TextUtils.isEmpty(XunXinBizApplication
					.getInstance().getImService().fetchInfo(messageId))) {
				XunXinBizApplication.sendRequest(messageId);
				if (XunXinBizApplication.getInstance()
						.getImService() != null) {
					XunXinBizApplication.getInstance()
							.getImService()
							.sendMessage(message);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.run();

	}

}
