/*
 * Background thread that waits three seconds, then checks whether the IM service still returns
 * info for the message's packet id. If it does, the thread calls XunXinBizApplication.sendRequest
 * with that id and passes the message to the service's sendMessage. Any exception, including an
 * interrupted sleep, is caught and printed, so the thread ends without rethrowing.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;

import com.obnovia.srv.im.MessageBean;
import com.obnovia.xunxin.biz.XunXinBizApplication;

class BalanceMessageDelayTask extends Thread {
	private MessageBean message;
	final MemberBalanceDetailActivity activity;

	BalanceMessageDelayTask(MemberBalanceDetailActivity activity, MessageBean message) {
		this.activity = activity;
		this.message = message;
	}

	// After a delay, hands the message to the IM service again if it still knows its packet id.
	@Override
	public void run() {
		try {
			sleep(3000L);
			String msgId = this.message.getPacketId();
			if (!TextUtils.isEmpty(XunXinBizApplication.getInstance().getImService()
					.fetchInfo(msgId))) {
				XunXinBizApplication.sendRequest(msgId);
				if (XunXinBizApplication.getInstance().getImService() != null) {
					XunXinBizApplication.getInstance().getImService().sendMessage(this.message);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.run();
	}
}
