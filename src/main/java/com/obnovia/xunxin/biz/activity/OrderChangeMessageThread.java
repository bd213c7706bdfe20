/*
 * Background thread that waits three seconds and then checks the IM service's fetchInfo result for
 * the message's packet id. If that result is not empty, it calls sendRequest with the id and
 * resends the message. Any exception, including an interrupted sleep, is printed and the thread
 * ends.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;

import com.obnovia.srv.im.MessageBean;
import com.obnovia.xunxin.biz.XunXinBizApplication;

class OrderChangeMessageThread extends Thread {

	final OrderChangeActivity activity;
	private MessageBean message;

	OrderChangeMessageThread(OrderChangeActivity activity, MessageBean message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(3000);
			String real_id = message.getPacketId();
			if (!TextUtils.isEmpty(XunXinBizApplication.getInstance()
					.getImService()
					.fetchInfo(real_id))) {
				XunXinBizApplication.sendRequest(real_id);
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
